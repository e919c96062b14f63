/*
 * Parses a server reply of CRLF-separated lines "[common]", "result=<int>" and "time=<long>", e.g.
 * "[common]\r\nresult=1\r\ntime=5" gives result 1 and time 5. Empty input, a wrong header or a
 * missing prefix yields null, and an unparsable number leaves its field at 0. Input with fewer
 * than three lines returns a response with both fields at 0.
 */
package app.infoc;

import android.text.TextUtils;

public class ServerResponse {

	public long time = 0;

	public int result = 0;

	public static ServerResponse parse(String content) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}

		String[] lines = content.split("\r\n");

		ServerResponse resp = new ServerResponse();

		if (lines != null && lines.length >= 3) {
			if (!lines[0].equals("[common]")) {
				return null;
			}

			if (lines[1].startsWith("result=")){
				String ret = lines[1].substring(7).trim();
				try {
					resp.result = Integer.parseInt(ret);
				} catch (NumberFormatException e) {    
					e.printStackTrace();
				}

			}  else {
				return null;
			}

			if (lines[2].startsWith("time=")){
				String tm = lines[2].substring(5).trim();
				try {
					resp.time = Long.parseLong(tm); 
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				return null;
			}


		}

		return resp; 
	}
}
