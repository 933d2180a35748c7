package net.mivorio.dev24266.app216326;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public final class UrlChecker
{
	static boolean checked;

	static boolean networkPermissionChecked;

	static boolean hasNetworkPermission;

	/**
	 * Returns true only when a HEAD request gets status 200. Empty input, parse errors, relative or
	 * non-HTTP URLs and I/O errors give false. A null string throws.
	 */
	public static boolean isUrlReachable(String urlString)
	{
		if (urlString.length() > 0)
		{
			try
			{
				URI uri = new URI(urlString);
				URL url = uri.toURL();

				HttpURLConnection urlc = (HttpURLConnection) url.openConnection();

				try
				{
					// HEAD asks only for headers, so no body is downloaded.
					urlc.setRequestMethod("HEAD");
					// Any status other than 200, such as 204, counts as unreachable.
					return urlc.getResponseCode() == HttpURLConnection.HTTP_OK;
				}
				finally
				{
					// Runs on every path after the connection opens, including when
					// getResponseCode throws.
					urlc.disconnect();
				}
			}
			catch (URISyntaxException e)
			{
				e.printStackTrace();
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (IllegalArgumentException | ClassCastException e)
			{
				// A relative URL, or one whose connection is not HTTP
				e.printStackTrace();
			}
		}
		return false;
	}
}
