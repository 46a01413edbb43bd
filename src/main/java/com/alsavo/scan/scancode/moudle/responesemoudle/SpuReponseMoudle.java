package com.alsavo.scan.scancode.moudle.responesemoudle;

import java.util.List;

/**
 * Answer of the single-SPU request: the stores that sell the scanned goods.
 */
public class SpuReponseMoudle {
	public List<StoreModule> group;
}
