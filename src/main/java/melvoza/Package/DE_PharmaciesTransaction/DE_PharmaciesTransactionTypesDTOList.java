/*
 * Concrete list type whose constructor only runs the base setup through super().
 */
package melvoza.Package.DE_PharmaciesTransaction;

public class DE_PharmaciesTransactionTypesDTOList
		extends DE_PharmaciesTransactionTypesDTOListBase {
	private static final long serialVersionUID = 7043522218407697393L;
	
	public DE_PharmaciesTransactionTypesDTOList() {
		super();
	}
}
