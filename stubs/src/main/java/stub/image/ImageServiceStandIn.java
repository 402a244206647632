/*
 * Stand-in for the remote image service (ImageMgrApi), which is not available here.
 * Keeps in memory which images (stored on the image server stand-in) belong to a business number (an order or quote),
 * with their type and upload batch. The image settings (which papers an insurer asks for) are read from
 * stub/image-confs.json.
 */
package stub.image;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.image.api.ImageConfInfo;
import com.telnedex.image.api.ImageObjectInfo;
import com.telnedex.image.api.ImageRelevanceInfo;
import com.telnedex.image.api.ImageType;

import stub.StandInData;

public class ImageServiceStandIn {

	/** an image of a business number: added in a batch with an image type, or saved as a named paper (type only) */
	static class Record {
		String buzNo;
		String imageNo;
		String type;
		ImageType imageType;
		Long batchNo;
		String time;
	}

	static class Data {
		List<ImageConfInfo> imageConfs = new ArrayList<>();
	}

	private final ImageServerStandIn server;

	private final Data data;

	/** images, in the order they were added */
	private final List<Record> records = new ArrayList<>();

	public ImageServiceStandIn(ImageServerStandIn server) {
		this.server = server;
		data = StandInData.load("image-confs.json", Data.class);
	}

	/** adds the image (its number on the image server) to the business number in the batch; an image belongs to one only */
	public synchronized void uploadImage(String buz_no, String image_no, Long batch_no, ImageType t, Date ct) throws ApiException {
		if (!server.holds(image_no)) {
			throw new ApiException("影像不存在：" + image_no);
		}
		records.removeIf(r -> r.imageNo.equals(image_no));
		Record r = new Record();
		r.buzNo = buz_no;
		r.imageNo = image_no;
		r.type = t == null ? null : t.name();
		r.imageType = t;
		r.batchNo = batch_no;
		r.time = DateFormat.convent_yyyyMMddHHmmss(ct == null ? new Date() : ct);
		records.add(r);
	}

	public synchronized List<ImageObjectInfo> listImages(String buz_no) {
		List<ImageObjectInfo> list = new ArrayList<>();
		for (Record r : records) {
			if (r.buzNo.equals(buz_no)) {
				list.add(info(r));
			}
		}
		return list;
	}

	public synchronized ImageObjectInfo getImageInfo(String img_no) throws ApiException {
		for (Record r : records) {
			if (r.imageNo.equals(img_no)) {
				return info(r);
			}
		}
		throw new ApiException("影像不存在：" + img_no);
	}

	/** the images added to the business number, in the batch where given */
	public synchronized List<ImageRelevanceInfo> imageRelevanceInfos(String buz_no, Long batch_no) {
		List<ImageRelevanceInfo> list = new ArrayList<>();
		for (Record r : records) {
			if (r.buzNo.equals(buz_no) && r.imageType != null && (batch_no == null || batch_no.equals(r.batchNo))) {
				ImageRelevanceInfo info = new ImageRelevanceInfo();
				info.setImage_no(r.imageNo);
				info.setType(r.imageType);
				info.setRelevance_no(r.buzNo);
				info.setImage_time(r.time);
				list.add(info);
			}
		}
		return list;
	}

	/** the last batch added to the business number, 0 before the first */
	public synchronized Long getMaxBatchNo(String buz_no) {
		long max = 0;
		for (Record r : records) {
			if (r.buzNo.equals(buz_no) && r.batchNo != null) {
				max = Math.max(max, r.batchNo);
			}
		}
		return max;
	}

	/** stores each paper (its name to its Base64 image data, optionally as a data: address) on the image server, for the business number */
	public synchronized void upImageInfo(Map<String, String> imgs, String buz_no) {
		for (Map.Entry<String, String> e : imgs.entrySet()) {
			String base64 = e.getValue().substring(e.getValue().indexOf(',') + 1);
			Record r = new Record();
			r.buzNo = buz_no;
			r.type = e.getKey();
			r.imageNo = server.store(buz_no, e.getKey(), null, Base64.getMimeDecoder().decode(base64));
			r.time = DateFormat.convent_yyyyMMddHHmmss(new Date());
			records.add(r);
		}
	}

	/** the image settings for the area, insurer, app and channel asked for; a setting that leaves one of them out holds for all */
	public List<ImageConfInfo> imageConf(ImageConfInfo imageConfInfo) {
		List<ImageConfInfo> list = new ArrayList<>();
		for (ImageConfInfo c : data.imageConfs) {
			if (fits(c.getAreaCode(), imageConfInfo.getAreaCode()) && fits(c.getPartnerCode(), imageConfInfo.getPartnerCode())
					&& fits(c.getAppID(), imageConfInfo.getAppID()) && fits(c.getVipCode(), imageConfInfo.getVipCode())) {
				list.add(c);
			}
		}
		return list;
	}

	private ImageObjectInfo info(Record r) {
		ImageObjectInfo info = new ImageObjectInfo();
		info.setType(r.type);
		info.setUrl(server.url(r.imageNo));
		return info;
	}

	private static boolean fits(String set, String asked) {
		return Util.isEmpty(set) || set.equals(asked);
	}
}
