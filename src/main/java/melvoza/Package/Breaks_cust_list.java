/*
 * Holds one row of the break summary list as three strings: the break serial, the break name and
 * the doctor count. BreakDetails also stores its header row this way, with an empty serial and
 * label text in place of a name and count.
 */
package melvoza.Package;

public class Breaks_cust_list {

	private String Serials;
	private String breakName;
	/**
	 * Kept as text exactly as read from the cursor, for example "4", or "Doctor Count" in the
	 * header row.
	 */
	private String doctorscount;
	

	public Breaks_cust_list(String Serials, String breakName,String doctorscount) {
		this.Serials = Serials;
		this.breakName = breakName;
		this.doctorscount = doctorscount;
	}

	public String getSerials() {
		return Serials;    
	}  
	public void setSerials(String Serials) {
		this.Serials = Serials;  
	}

	public String getbreakName() {
		return breakName;
	}
	public void setbreakName(String breakName) {
		this.breakName = breakName; 
	}
	
	public String getdoctorscount() {
		return doctorscount;
	}
	public void setdoctorscount(String doctorscount) {
		this.doctorscount = doctorscount; 
	}
	

}
