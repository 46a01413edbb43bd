package com.alsavo.ExpandableRecyclerView.common.adapter;

import com.alsavo.scan.scancode.moudle.responesemoudle.SpuReponseMoudle;

/**
 * The expandable store list that shows a single-SPU answer (RequestDispatcher.loadSingleSpu hands
 * it the answer).
 */
public interface ExpandableAdapter {
	void bindData(SpuReponseMoudle spu);
}
