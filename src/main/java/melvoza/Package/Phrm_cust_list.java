/*
 * Holds one product-list row: the product serial, a drawable id for the icon, the product name and
 * the quantity text. Pharmacies uses it both for the header row, which has an empty serial, and
 * for each added product, reading serial and quantity when saving detail rows.
 */
package melvoza.Package;

public class Phrm_cust_list {
	private int icon;
	private String product;
	private String qty ;
	private String product_serial;

	/**
	 * Argument order is serial, icon, product name, quantity.
	 */
	public Phrm_cust_list(String product_serial,int icon, String product,String qty) {
		this.icon = icon;
		this.product = product;
		this.qty = qty;
		this.product_serial = product_serial;
	}

	public int getImageId() {
		return icon;
	}

	public void setImageId(int imageId) {
		this.icon = imageId;
	}
	
	public String getSerial() {
		return this.product_serial;
	}

	public void setSerial(String product_serial) {
		this.product_serial = product_serial;
	}

	public String getproduct() {
		return product;
	}

	public void setproduct(String product) {
		this.product = product;
	}

	public String getqty() {
		return qty;
	}

	public void setqty(String qty) {
		this.qty = qty;
	}
}
