/*
 * Holds one row of a visit's product list: the product serial, display strings for product,
 * samples, gifts and comment, and a resource id that the adapter uses as the row button's
 * background.
 */
package melvoza.Package;

public class Visit_cust_list{
	  
 
	  private String product,sample,gifts,product_serial,comment;
	  /**
	   * Starts at 0 and is only changed through the constructor or setImageId.
	   */
	  private int icon=0;
 
	  /**
	   * The serial comes first and the icon second, ahead of the display strings, so callers must
	   * pass arguments in this order rather than field order.
	   */
	  public Visit_cust_list(String product_serial,int icon, String product,String sample,String gifts,String comment) {
		    this.icon = icon;
		    this.product = product;
		    this.sample = sample;
		    this.gifts = gifts;
		    this.product_serial=product_serial;
		    this.comment=comment;}
 
	  public int getImageId() {
	    return icon;
	  }
	  public void setImageId(int imageId) {
	    this.icon = imageId;
	  }
	  public String getSerial() {
		    return product_serial;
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
		  
		  public String getsample() {
		    return sample;
		  }
		  public void setsample(String sample) {
		    this.sample= sample;
		  }
		  
		  public String getgifts() {
		    return gifts;
		  }
		  public void setgifts(String gifts) {
		    this.gifts = gifts;
		  }
		  
		  public String getcomment() {
			    return comment;
			  }
			  public void setcomment(String comment) {
			    this.comment = comment;
			  }

		 
		 }
