/*
 * Serves image requests under the /image path. One handler records a batch of uploaded images and
 * then notifies the basic manager. Another returns download URLs for a quote and batch as a JSON
 * string, and a third lists the images for a task. All three parse request JSON with the inherited
 * gson and hand storage and lookup to the image API.
 */
package com.telnedex.mobile.image;

import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.image.api.ImageMgrApi;
import com.telnedex.image.api.ImageObjectInfo;
import com.telnedex.image.api.ImageRelevanceInfo;
import com.telnedex.mobile.basic.BasicMgr;
import com.telnedex.mobile.basic.request.ReqUploadImg;
import com.telnedex.mobile.image.request.ImageModel;
import com.telnedex.mobile.image.request.ReqAddImage;
import com.telnedex.mobile.image.request.ReqGetImgs;
import com.telnedex.mobile.image.request.ReqImages;
import com.telnedex.mobile.image.response.Images;
import com.telnedex.mobile.image.response.ResAddImage;
import com.telnedex.mobile.image.response.ResImage;
import com.telnedex.mobile.image.response.ResImages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller 
@RequestMapping("/image")
public class ImageMgrImpl extends RequestProcBase implements ImageMgr{

	/**
	 * Receives the upload notice after the images are recorded in procReqAddImage.
	 */
	@Autowired
	private BasicMgr basicMgr;

	/**
	 * Image store used for batch numbers, uploads, relevance lookups and image details.
	 */
	@Autowired
	private ImageMgrApi imageapi;

	@Override
	public Object procReqAddImage(Req req) throws ApiException {
		// Parsing happens outside the try, so malformed JSON propagates without being wrapped in
		// ApiException.
		ReqAddImage reqimage = gson.fromJson(req.getPayload().toString(), ReqAddImage.class);
		try {

			// Every image in this request shares the next batch number: with a stored maximum of
			// 3, each image is uploaded as batch 4 and the notice carries "4".
			Long batchNo = imageapi.getMaxBatchNo(reqimage.getRelevance_no());
			List<ImageModel> list = reqimage.getImage();
			for(ImageModel imageModel : list){
				imageapi.uploadImage(reqimage.getRelevance_no(), imageModel.getImage_no(), batchNo + 1, imageModel.getType(), DateFormat.convent_yyyyMMddHHmmss(imageModel.getImage_time()));
			}
			ReqUploadImg reqImg = new ReqUploadImg();
			reqImg.setOrderNo(reqimage.getRelevance_no());
			reqImg.setBatchNo(String.valueOf(batchNo + 1));
			reqImg.setBusinessType(reqimage.getFlag());
			// This runs only after all uploads succeed; an earlier failure skips the notice and is
			// rethrown as an ApiException carrying just the message.
			basicMgr.procReqUploadImg(reqImg);
			logger.info("############影像补传结束");
		} catch (Exception e) {
			throw new ApiException(e.getMessage());
		}
		return new ResAddImage();
	}

	/**
	 * Accepts GET or POST with a JSON body and returns the serialized response string rather than
	 * an object.
	 */
	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/getimageurl")
	public @ResponseBody
	Object getImageurl(@RequestBody String req, HttpServletRequest request, HttpServletResponse response) throws Exception {
		String s;
		logger.info("获取影像传入json串：" + req);
		ReqImages reqImages = gson.fromJson(req.toString(), ReqImages.class);
		logger.info("进入mobile/image影像下载接口：" + reqImages.getQuotaNo() + ",批次号：" + reqImages.getBatchNo());
		ResImages res = new ResImages();
		try {
			List<ImageRelevanceInfo> imageRelevanceInfos = imageapi.imageRelevanceInfos(reqImages.getQuotaNo(), reqImages.getBatchNo());
			ImageRelevanceInfo imageInfo = null;
			ImageObjectInfo obj = null;
			// A null lookup result is replaced by an empty list, which gives a success response
			// with no URLs.
			if(imageRelevanceInfos != null){
				logger.info("##########影像关联图片个数：" + imageRelevanceInfos.size());
			}else{
				imageRelevanceInfos = new ArrayList<ImageRelevanceInfo>();
			}
			List<Images> imageurl = new ArrayList<Images>();
			Properties prop = new Util().getProperties("setting.properties");
			String url = prop.getProperty("image.url");
			for (Iterator<ImageRelevanceInfo> iterator = imageRelevanceInfos.iterator(); iterator.hasNext();) {
				Images images = new Images();
				imageInfo = iterator.next();
				// Each entry takes its type from the enum constant name on the relevance record
				// and its URL from a separate lookup per image.
				images.setType(imageInfo.getType().name());
				obj = imageapi.getImageInfo(imageInfo.getImage_no());
				images.setUrl(obj.getUrl());
				imageurl.add(images);
			}
			ResImage resImage = new ResImage();
			resImage.setImgurl(imageurl);
			res.setErrCode("0000");
			res.setErrMsg("ok");
			res.setResultInfo(resImage);
			logger.info("###############返回影像下载地址：" + gson.toJson(res));
			s = gson.toJson(res);
		} catch (Exception e) {
			res.setErrMsg("逻辑错误");
			res.setErrCode("9999");
			s = gson.toJson(res);
		}
		return s;
	}

	@Override
	public Object procReqQueryImgs(Req req) throws ApiException {
		ReqGetImgs reqimgs=gson.fromJson(req.getPayload().toString(), ReqGetImgs.class);
		ResImage res = new ResImage();
		List<ImageObjectInfo> imgs = imageapi.listImages(reqimgs.getTaskID());
		// With no images, the response carries no URL list at all rather than an empty one.
		if(imgs.size()==0){
			return res;
		}else{
			List<Images> imglist = new ArrayList<Images>();
			for(ImageObjectInfo im : imgs){
				Images ims = new Images();
				// Unlike getImageurl, the type is copied directly from the stored image object.
				ims.setType(im.getType());
				ims.setUrl(im.getUrl());
				imglist.add(ims);
			}
			
			res.setImgurl(imglist);
			return res;
		}
	}
}
