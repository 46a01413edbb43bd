package com.alsavo.scan.scancode.moudle.responesemoudle;

import java.io.Serializable;
import java.util.List;

/**
 * One store offering the goods; also the entry the scan history keeps (ScanCodeHistory writes the
 * list with ObjectOutputStream, so it is Serializable). Url doubles as the scanned text.
 */
public class StoreModule implements Serializable {
	public String Url;
	public String label;
	public String time;
	public String DOCID;
	public String Price;
	public String pictureurl;
	public List<GoodsDetailMoudle> goodsdetail;
}
