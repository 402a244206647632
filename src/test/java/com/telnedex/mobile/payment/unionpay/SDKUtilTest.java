/*
 * Builds a throwaway signing certificate with the JDK's keytool once for the class and points
 * SDKConfig at it. Then checks that a form signed through DemoBase.signData passes
 * SDKUtil.validate, and fails once a signed field changes.
 */
package com.telnedex.mobile.payment.unionpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import com.telnedex.mobile.payment.DemoBase;

public class SDKUtilTest {

	/** keytool 生成测试用签名证书，导出公钥证书到验签目录 */
	@BeforeClass
	public static void makeCertificates() throws Exception {
		File dir = Files.createTempDirectory("acp").toFile();
		File verifyDir = new File(dir, "verify");
		verifyDir.mkdir();
		// keytool from the running JDK, so no PATH lookup is needed.
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		String p12 = new File(dir, "sign.p12").getPath();
		// A 2048-bit RSA pair in a PKCS12 store valid for one day; its certificate is exported
		// into the verify directory that validation reads.
		run(keytool, "-genkeypair", "-alias", "acp", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=acp test",
				"-validity", "1", "-storetype", "PKCS12", "-keystore", p12, "-storepass", "secret", "-keypass", "secret");
		run(keytool, "-exportcert", "-alias", "acp", "-keystore", p12, "-storepass", "secret",
				"-file", new File(verifyDir, "acp.cer").getPath());
		Properties p = new Properties();
		p.setProperty("acpsdk.signCert.path", p12);
		p.setProperty("acpsdk.signCert.pwd", "secret");
		p.setProperty("acpsdk.validateCert.dir", verifyDir.getPath());
		// Only three settings are given: the sign store, its password and the verify directory.
		SDKConfig.getConfig().loadProperties(p);
	}

	private static void run(String... cmd) throws Exception {
		Process proc = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// Output is drained before waiting, so a full pipe cannot stall keytool; a nonzero exit
		// fails the setup.
		proc.getInputStream().readAllBytes();
		assertEquals(0, proc.waitFor());
	}

	private Map<String, String> signedForm() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("version", "5.0.0");
		data.put("encoding", "UTF-8");
		data.put("merId", "777290058110048");
		data.put("orderId", "P20240101001");
		data.put("txnAmt", "1250");
		data.put("reqReserved", "透传字段");
		// frontUrl is empty, and the form is still expected to validate.
		data.put("frontUrl", "");
		return DemoBase.signData(data);
	}

	@Test
	public void signedFormValidates() {
		Map<String, String> form = signedForm();
		assertTrue(SDKUtil.validate(form, "UTF-8"));
	}

	@Test
	public void tamperedNotificationIsRefused() {
		Map<String, String> form = signedForm();
		// The amount is changed after signing.
		form.put("txnAmt", "1");
		assertFalse(SDKUtil.validate(form, "UTF-8"));
	}
}
