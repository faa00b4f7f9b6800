/*
 * Concrete DTO with no members of its own; the list base's createDTO instantiates this type.
 */
package melvoza.Package.DE_PharmaciesTransaction;

public class DE_PharmaciesTransactionTypesDTO extends DE_PharmaciesTransactionTypesDTOBase{
	
	public DE_PharmaciesTransactionTypesDTO(){
		
	}
}
