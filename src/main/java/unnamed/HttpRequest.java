/*
 * Performs one blocking HTTP exchange through the MIDP Connector and returns the outcome as a
 * Hashtable. A request object holds the url, the upper-cased method, an optional body and optional
 * headers. The public request entry fills in a null referer and hands off to the private worker.
 * The worker splits host, path and port from the url, can route through a fixed proxy gateway,
 * sends headers and body, then reads the response. A 301 or 302 recurses as a GET to the Location
 * url, and results carry respCode, contType and, for 200, the data bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpRequest
{
	private String url;
	private String method;
	private byte[] body;
	private Hashtable headers;

	/**
	 * The method is upper-cased so the later comparisons with "GET" and "POST" match any casing,
	 * which means method must not be null.
	 */
	public HttpRequest(String url, String method, byte[] body, Hashtable headers)
	{
		this.url = url;
		this.method = method.toUpperCase();
		this.body = body;
		this.headers = headers;
	}

	/**
	 * For GET the query string is appended to the url after a '?'. For any other method it becomes
	 * the body, as UTF-8 bytes or platform-default bytes if that encoding fails. A null or empty
	 * query leaves the url as given and the body null.
	 */
	public HttpRequest(String url, String method, String queryString, Hashtable headers)
	{
		this.url = url;
		this.method = method.toUpperCase();
		if ((queryString != null) && (!queryString.equals("")))
		{
			if ("GET".equals(this.method)) {
				this.url += "?" + queryString;
			}
			else
				try
				{
					this.body = queryString.getBytes("UTF-8");
				}
				catch (Exception e)
				{
					this.body = queryString.getBytes();
				}

		}

		this.headers = headers;
	}

	/**
	 * pFlagRedirect is passed on as the worker's proxy switch. Passing mode 0 means
	 * stripEmbeddedUrl is never applied on this path.
	 */
	public static Hashtable request(HttpRequest pReq, boolean pFlagRedirect, String pReferer)
	{
		if (pReferer == null) pReferer = "";
		return request(pReq, pFlagRedirect, pReferer, (byte) 0);
	}

	/**
	 * A null request or a blank url returns null without any network use. Otherwise the result is
	 * a table, or an exception, since every non-security failure is wrapped with the url.
	 */
	private static Hashtable request(HttpRequest pReq, boolean pFlagUseProxyServer, String pReferer, byte pModifyUrl)
	{
	    if (pReq == null) return null;
	    String realUrl = pReq.url;
	    if ((realUrl == null) || ("".equals(realUrl.trim()))) return null;

	    String method = pReq.method;
	    HttpConnection conn = null;
	    Hashtable result = null;
	    InputStream in = null;
	    try
	    {
	      String urlPath = null;
	      String host = null;

	      String address = realUrl;
	      if (address.toLowerCase().startsWith("http://"))
	      {
	        address = address.substring(7);
	      }

	      // pos > 0 needs a non-empty host before the first slash. With no slash the whole address
	      // is the host and the path is empty.
	      int pos = address.indexOf('/');
	      if (pos > 0) {
	        urlPath = address.substring(pos);
	        host = address.substring(0, pos);
	      } else {
	        urlPath = "";
	        host = address;
	      } String port = null;

	      if ((pos = host.indexOf(":")) > -1) {
	        port = host.substring(pos + 1);
	        host = host.substring(0, pos);
	      }

	      // Without an explicit port, one named host gets 9080 and all others get 80. The port is
	      // used only in the X-Online-Host header, because the url given to Connector keeps its
	      // own form.
	      if (port == null) {
	        if (host.equals("wap.billing.example"))
	          port = "9080";
	        else {
	          port = "80";
	        }
	      }
	      // Through the proxy gateway only the path is requested, the real host goes in a header
	      realUrl = pFlagUseProxyServer ? "http://10.0.0.172:80" + urlPath : realUrl;

	      if (MODIFY_URL == pModifyUrl) {
	        realUrl = stripEmbeddedUrl(realUrl);
	      }

	      // Mode 3 is Connector.READ_WRITE so a body can be written, and mode 1 is READ. The true
	      // flag asks for timeout exceptions.
	      if ("POST".equals(method))
	        conn = (HttpConnection)Connector.open(realUrl, 3, true);
	      else {
	        conn = (HttpConnection)Connector.open(realUrl, 1, true);
	      }
	      conn.setRequestMethod(method);
	      // This is set before the caller's headers, so a caller header with the same name
	      // replaces it.
	      conn.setRequestProperty("Connection", "close");

	      Hashtable headers = pReq.headers;

	      if (headers != null) {
	        // Keys and values must be Strings, or the cast fails and the whole request ends in the
	        // wrapped exception.
	        for (Enumeration me = headers.keys(); me.hasMoreElements(); ) {
	          String field = (String)me.nextElement();
	          conn.setRequestProperty(field, (String)headers.get(field));
	        }
	      }
	      if ((pReferer != null) && (!"".equals(pReferer.trim()))) {
	        conn.setRequestProperty("Referer", pReferer);
	      }

	      if (pFlagUseProxyServer) {
	        conn.setRequestProperty("X-Online-Host", host + ":" + port);
	      }

	      // Only POST writes a body, so a body given with any other method is ignored.
	      if ("POST".equals(method)) {
	        byte[] body = pReq.body;
	        if (body != null) {
	          OutputStream out = conn.openOutputStream();
	          out.write(body);
	          out.close();
	        }
	      }

	      // Every code is recorded, but only 200, 301 and 302 get more handling. Other codes
	      // return just respCode and, if present, contType.
	      int respCode = conn.getResponseCode();
	      result = new Hashtable();
	      result.put("respCode", new Integer(respCode));
	      String contType = conn.getHeaderField("Content-Type");
	      if (contType != null) {
	        result.put("contType", contType);
	      }
	      if ((respCode == 200) || (respCode == 302) || (respCode == 301))
	      {
	        if ((respCode == 302) || (respCode == 301)) {
	          String newUrl = conn.getHeaderField("Location");
	          // A missing Location becomes an exception that the outer catch wraps. The follow-up
	          // is a GET with no body and the same headers, with the old url as Referer and the
	          // same proxy choice. This connection stays open until the nested call returns, then
	          // finally closes it.
	          if ((newUrl == null) || ("".equals(newUrl.trim())))
	          {
	            throw new Exception("WapPay.sendHttpRequest() " + respCode + " Jump==> conn.getRequestProperty(\"Location\") ==null ");
	          }
	          HttpRequest redirectReq = new HttpRequest(newUrl, "GET", (byte[])null, pReq.headers);

	          result = request(redirectReq, pFlagUseProxyServer, pReq.url);

	          return result;
	        }

	        in = conn.openInputStream();
				int length = -1;
				try {
	          // A missing or non-numeric content-length becomes -1, which selects reading to end
	          // of stream.
	          length = Integer.parseInt(conn.getHeaderField("content-length"));
	        }
				catch (Exception e) {
	          length = -1;
	        }
				ByteArrayOutputStream temp = new ByteArrayOutputStream();

				// With a positive length, at most that many bytes are read, stopping early if the
				// stream ends first.
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						int data = in.read();
						if (data < 0) break;
						temp.write(data);
					}
				} else {
					int data;
					while ((data = in.read()) != -1) {
						temp.write((byte) data);
					}
				}

				result.put("data", temp.toByteArray());
				temp.close();
			}

	    }
	    catch (SecurityException ne)
	    {
	      throw ne;
	    }
	    catch (Exception e)
	    {
	      throw rethrow(new Exception("WapPay.sendHttpRequest() ==> url: " + pReq.url + " " + e));
	    }
	    finally {
	      // The stream is closed before the connection, and close failures are ignored so they
	      // cannot hide the result.
	      if (in != null) try { in.close(); } catch (Exception e) {  }
	      if (conn != null) try { conn.close(); } catch (Exception e) {   }
	    }
	    return result;
	  }

	/**
	 * The mode value that makes the worker pass the final url through stripEmbeddedUrl.
	 */
	private static final byte MODIFY_URL = 2;

	// Removes every "http://" found after the start of the url
	private static String stripEmbeddedUrl(String strUrl)
	{
		if (strUrl == null) {
			return null;
		}
		String ucUrl = strUrl.toLowerCase();
		StringBuffer result = new StringBuffer();

		int k = 0;
		for (int i = ucUrl.indexOf("http://", 1); i > 0; i = ucUrl.indexOf("http://", k)) {
			result.append(strUrl.substring(k, i));
			k = i + 7;
		}

		if (k < strUrl.length()) {
			result.append(strUrl.substring(k));
		}
		return result.toString();
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// T is inferred as an unchecked type where this is called, so a checked exception leaves
		// without a throws clause. The return type lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
