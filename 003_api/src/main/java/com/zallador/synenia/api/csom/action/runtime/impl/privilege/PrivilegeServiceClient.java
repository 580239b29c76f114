/*
 * Sends one HTTP request through a connection opened in the constructor and keeps the status and
 * body for later reads. The setters return the same instance for chaining and must come before
 * setBodyText, because writing the body connects and headers can no longer be set. run then reads
 * the result, and each instance serves one request.
 */
package com.zallador.synenia.api.csom.action.runtime.impl.privilege;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public class PrivilegeServiceClient 
{	
	
	private static final String UTF_8 = "UTF-8";

	private static final String CONTENT_TYPE = "Content-Type";

	private static final String STR_AUTHORIZATION = "authorization";

	/**
	 * Opened once per instance; setDoOutput lets setBodyText write a request body.
	 */
	private HttpURLConnection conn = null;
	
	private int responseCode = 0;
	
	private String response = null;
	
	private String errorResponse = null;
	
	public PrivilegeServiceClient(String endPoint) throws IOException
	{
		URL url = new URL(endPoint);
		conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
	}
	
	public PrivilegeServiceClient setRequestMethod(String method) throws ProtocolException
	{
		conn.setRequestMethod(method);
		return this;
	}
	
	public PrivilegeServiceClient setContentType(String contentType) 
	{
		conn.setRequestProperty(CONTENT_TYPE, contentType);
		return this;
	}
	
	public PrivilegeServiceClient setBasicAuthHeader(String encodedStr)
	{
		conn.setRequestProperty(STR_AUTHORIZATION, encodedStr);
		return this;
	}
	
	public PrivilegeServiceClient setBodyText(String bodyText) throws IOException
	{
		OutputStream os = conn.getOutputStream();
		try
		{
			os.write(bodyText.getBytes(UTF_8));
			os.flush();
		}
		finally
		{
			os.close();
		}
		return this;
		
	}
	
	public void run() throws IOException
	{
		conn.connect();
		responseCode = conn.getResponseCode();
		// Only 200 and 201 bodies are stored; other success or redirect codes leave response null.
		if(responseCode == HttpURLConnection.HTTP_CREATED || responseCode == HttpURLConnection.HTTP_OK)
		{
			response = readResponseFromStream(conn.getInputStream());
		}
		
		// For codes of 400 or more, the error body is kept separately when the connection provides
		// one.
		if(responseCode >= 400)
		{
			// check the error stream, if any exception is present
			if(conn.getErrorStream() != null)
			{
				errorResponse = readResponseFromStream(conn.getErrorStream());
			}
		}
	}
	
	private String readResponseFromStream(InputStream inputStream) throws IOException
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream,UTF_8));
		try
		{
			// Lines are joined without their line breaks.
			String line = br.readLine();
			StringBuilder sb = new StringBuilder(512);
			while (line != null)
			{
				sb.append(line);
				line = br.readLine();
			}
			return sb.toString();
		}
		finally
		{
			br.close();
		}
	}
	
	public int getResponseCode()
	{
		return responseCode;
	}
	
	public String getResponse()
	{
		return response;
	}
	
	public String getErrorResponse()
	{
		return errorResponse;
	}
	
	
	
}
