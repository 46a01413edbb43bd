package com.alsavo.scan.scancode.moudle.responesemoudle;

import java.io.Serializable;

/**
 * One goods entry of a store in the SPU answer.
 */
public class GoodsDetailMoudle implements Serializable {
	public String Url;
	public String DOCID;
	public String Title;
	public String Price;
	public String Picture;
}
