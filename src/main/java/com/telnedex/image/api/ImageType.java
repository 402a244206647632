package com.telnedex.image.api;

/**
 * ImageRelevanceInfo persists these names as strings, so keep them stable.
 */
public enum ImageType {
	driverCard,	//行驶证
	driveVhlCard,	//驾驶证 
	certificate,	//车辆合格证  
	appInfo,	//投保单 
	inspectVhlInfo,	//验车单 
	purchasePrice,	//购车价格证明  
	insured,	//续保车照片  
	policied,	//投保车照片
}
