/*
 * Disk helpers for report packets: streaming into a file under an exclusive lock, saving a packet
 * as a timestamped .ich file in a cache directory, and reading a whole file back into a byte
 * array. Writes use FileChannel.tryLock, so when another holder has the lock nothing is written
 * and false comes back instead of blocking.
 */
package com.cmcm.common.kinfoc;

import android.text.TextUtils;

import com.alterel.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class IoUtils {
    private IoUtils() { }
    
    /**
     * Returns true only when the lock was taken and the whole stream copied; the input is read
     * until read returns 0 or -1 and is not closed here.
     */
    public static boolean writeStream(String filepath, InputStream is) throws IOException {
    	boolean written = false;
    	
        FileOutputStream fos = new FileOutputStream(filepath);
        FileChannel channel = fos.getChannel();            
        if (channel != null) {
            FileLock lock = channel.tryLock();
            if (lock != null) {
            	try {
            		final int BUFFER_SIZE = 4096;
            		byte[] buf = new byte[BUFFER_SIZE];
            		int retlen = 0;
            		
            	    while ((retlen = is.read(buf)) > 0) {
            	    	fos.write(buf, 0, retlen);
            	    }
            	
            	    fos.flush();
            	    
            	    written = true;
                } finally {
                    lock.release();
                    fos.close();
                }
            }
        }
        
        return written;
    }
    
    // 保存到磁盘
    public static boolean saveToFile(byte[] data, String key, boolean isForce) {
    	boolean res = false;
    	
        // 只保存指定了Key的Infoc数据包
        if (data == null || TextUtils.isEmpty(key)) {
            return res;
        }
        
        String ichpath = null;
        if (isForce) {
            ichpath = "infoc_force";
        } else {
            ichpath = "infoc";
        }
        
        try {
            String dirPath = FileUtils.getFilesDirPath() + File.separator
                    + ichpath;
            
            String dataFileName = key + "_" + System.currentTimeMillis() + ".ich";
            File dir = new File(dirPath);
            // mkdir creates only the last path level and its result is ignored, so an existing
            // directory is fine.
            dir.mkdir();
            File file = new File(dirPath, dataFileName);
            FileOutputStream fos = new FileOutputStream(file);
            
            // With no lock, nothing is written and res stays false.
            FileLock lock = fos.getChannel().tryLock();                
            if (lock != null) {
                // 直接写入Infoc数据包
                fos.write(data);
                lock.release();
                res = true;
            }
             
            fos.close();
                
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return res;
        
    }
    
    /**
     * Returns null when available() reports 0, otherwise every byte; available only sizes the
     * buffer, so a 300-byte file uses a 300-byte buffer and a 5000-byte file a 1024-byte one
     * filled five times.
     */
    public static byte[] readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        int n = in.available();
        
        final int BUFFER_SIZE = 1024;
        
        if (n > BUFFER_SIZE)
            n = BUFFER_SIZE;
        
        if (n <= 0) {
        	in.close();
        	return null;
        }
        
        byte[] buf = new byte[n];
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        
        while (true) {
            n = in.read(buf);
            if (n == -1)
                break;
            bos.write(buf, 0, n);
        }
        
        in.close();
        byte[] ret = bos.toByteArray();
        bos.close();
        
        return ret;
    }
}
