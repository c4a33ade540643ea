/*
 * Posts one pending report body to a URL and tells the callback whether the server acknowledged
 * it. Each run builds its own single-connection HTTP client with http on port 80 and https on 443
 * through SslCompatSocketFactory, sends the bytes, reads the reply line by line and hands it to
 * ResponseParser. Success needs both status 200 and a parsed result of 1; anything else, including
 * exceptions, is reported as failure. The client is shut down before the callback, and the task
 * then sleeps one second before returning, which holds up whatever its executor thread runs next.
 */
package com.cmcm.common.kinfoc;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Http发送任务
 */
final class HttpPostTask implements Runnable {
    private final String url;
    private final PendingData pendingData;
    private final SendCallback callback;
    
    HttpPostTask(PendingData pendingData, String url, SendCallback callback) {
    	this.url = url;
    	this.pendingData = pendingData;
    	this.callback = callback;
    }
    
    @Override
    public void run() {
        // status1: 服务器返回200; status2: 服务器确认结果为1
        boolean status1 = false;
        boolean status2 = false;
        HttpClient client = null;
        BufferedReader reader = null;

        // 设置参数
        HttpParams httpParams = new BasicHttpParams();
        // Milliseconds: 30 s to get a connection from the manager, 15 s to connect and 15 s of
        // socket read inactivity.
        ConnManagerParams.setTimeout(httpParams, 1000 * 30);
        HttpConnectionParams.setConnectionTimeout(httpParams, 1000 * 15);
        HttpConnectionParams.setSoTimeout(httpParams, 1000 * 15);

        // 设置支持http与https两种类型
        SchemeRegistry scheme = new SchemeRegistry();
        SocketFactory localSocketFactory = PlainSocketFactory
                .getSocketFactory();
        scheme.register(new Scheme("http", localSocketFactory, 80));

        SslCompatSocketFactory localSslCompatSocketFactory = new SslCompatSocketFactory();
        scheme.register(new Scheme("https", localSslCompatSocketFactory,
                443));
        ClientConnectionManager manager = new SingleClientConnManager(
                httpParams, scheme);

        client = new DefaultHttpClient(manager, httpParams);
        HttpPost request = new HttpPost(url);
        try {
        	byte[] data = pendingData.mData;
        	
            // A null body makes ByteArrayEntity throw, which lands in the catch below and ends as
            // onFailure.
            HttpEntity entity = new ByteArrayEntity(data);
            request.setEntity(entity);
            HttpResponse response = client.execute(request);

            if (response == null) {
                throw new IOException();
            }

            // 解析返回的数据
            if (HttpStatus.SC_OK == response.getStatusLine()
                    .getStatusCode()) {
                InputStream is = response.getEntity().getContent();
                InputStreamReader ir = new InputStreamReader(is);
                reader = new BufferedReader(ir);
                String line = "";
                String retStr = "";
                // Lines are rejoined with CRLF because ResponseParser splits on "\r\n"; lines
                // "[common]", "result=1", "time=5" become "[common]\r\nresult=1\r\ntime=5\r\n".
                while ((line = reader.readLine()) != null) {
                    retStr += line;
                    retStr += "\r\n";
                }

                ResponseParser ret = ResponseParser.parse(retStr);
                if (ret != null) {
                    if (ret.result == 1) {
                        status2 = true;
                    }
                }
                // Set for any 200 reply, even when the body did not parse or result was not 1; it
                // only decides whether the request is aborted below.
                status1 = true;

            } else {
                response.getStatusLine().getStatusCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Aborting releases the connection of a failed or non-200 exchange before the manager is
        // shut down.
        if (!status1) {
            request.abort();
        }

        ClientConnectionManager connMrg = client
                .getConnectionManager();
        if (connMrg != null) {
            connMrg.shutdown();
        }
    
    	// The same PendingData goes back to the callback; a 200 reply without result=1 still ends
    	// in onFailure.
    	if (callback != null) {
        	if (status2) {
        		callback.onSuccess(pendingData);
        	} else {
        		callback.onFailure(pendingData);
        	}
        }

        // 最低1秒的发包间隔
        SystemClock.sleep(1000L);
    }
}
