/*
 * Plain holder for one calendar entry as four strings: serial, doctor name, clinic address and
 * date. CalendarCustomAdapter reads only the name and address.
 */
package melvoza.Package;

public class CalendarCustomList {

	private String Serials;
	private String DoctorName;
	private String ClinicAddress;
	/**
	 * Kept as the string passed in; nothing here parses or checks it.
	 */
	private String Date;

	public CalendarCustomList(String Serials, String doctorName,String clinicAddress,String date) {
		this.Serials = Serials;
		this.DoctorName = doctorName;
		this.ClinicAddress = clinicAddress;
		this.Date = date;
	}
	
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		this.Date = date; 
	}
	public String getSerials() {
		return Serials;    
	}  
	public void setSerials(String Serials) {
		this.Serials = Serials;  
	}

	public String getDoctorName() {
		return DoctorName;
	}
	public void setDoctorName(String doctorName) {
		this.DoctorName = doctorName; 
	}
	
	public String getClinicAddress() {
		return ClinicAddress;
	}
	public void setClinicAddress(String clinicAddress) {
		this.ClinicAddress = clinicAddress; 
	}


}
