// Stand-in for the ksoap2 library written for this project: POSTs a SOAP 1.1 request over
// HttpURLConnection; call_cash also keeps each answer in the app's cache folder on external storage.
package org.ksoap2.transport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import android.os.Environment;

public class HttpTransportSE {

	private String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
		env.parseResponse(post(soapAction, env.createRequest()));
	}

	/** Like call, but answers from the cached copy of the same request while it exists. */
	public void call_cash(String soapAction, SoapEnvelope envelope) throws IOException {
		SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
		byte[] request = env.createRequest();
		File file = new File(cacheFolder(), hash(url + soapAction + new String(request, "UTF-8")) + ".xml");
		if (file.exists()) {
			env.parseResponse(Files.readAllBytes(file.toPath()));
			return;
		}
		byte[] answer = post(soapAction, request);
		env.parseResponse(answer);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), answer);
	}

	private File cacheFolder() {
		return new File(Environment.getExternalStorageDirectory() + "/" + com.norsazo.fontaggfeast.FontaggFeast.m_stExternalStorageDirName);
	}

	private byte[] post(String soapAction, byte[] request) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			OutputStream out = con.getOutputStream();
			out.write(request);
			out.close();
			int code = con.getResponseCode();
			InputStream in = code == 200 ? con.getInputStream() : con.getErrorStream();
			byte[] answer = in == null ? new byte[0] : in.readAllBytes();
			if (in != null)
				in.close();
			// Every status but 200 throws, 500 included; ksoap2 parses a 500 answer, so a server's
			// SOAP Fault reaches the caller as SoapFault.
			if (code != 200)
				throw new IOException("HTTP " + code + ": " + new String(answer, "UTF-8"));
			return answer;
		} finally {
			con.disconnect();
		}
	}

	private static String hash(String s) throws IOException {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8")))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
