/*
 * Converts an InputStream to a String in four ways, and a String back to an InputStream. Each
 * conversion reads the stream to its end. Three of them pass the stream to
 * UtilsObject.releaseCloseable in finally; the Scanner variant does so only for empty input. All
 * but the Scanner variant decode with the platform default charset, and the reading methods return
 * whatever was read before an IOException instead of throwing.
 */
package com.mivelor.unity_base_dev_helper.dev_utils.java.file_io;

import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsObject;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsString;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Scanner;

public class UtilsIO {

    public static final String UTF_8 = "UTF-8";


    /**
     * 功能：IO操作相关
     */
    public UtilsIO() {

    }



    /*********************************************************   源码区域   ***********************************************************/


    /**
     * Tip:Java将InputStream转成字符串
     * <p>
     * 1).BufferedReader方式:
     * 将inputStream流读取为string类型，这里用的是基于行读取。
     * 释放流遵循最后开的句柄最先释放的原则，在finally中这样释放：
     * UtilsObject.releaseCloseable(newBufferedReader, newStreamReader, newIS);
     * <p>
     * 2).StringBuffer方式:
     * 先new一个存储返回结果的StringBuffer，然后new一个4K的缓冲区byte[]，循环读取InputStream流，
     * 直到read(buffer)返回-1时停止读取.
     * <p>
     * 3).ByteArrayOutputStream方式:
     * 同样的方式，new ByteArrayOutputStream()，循环读取InputStream流，一个字节一个字节的读，
     * 写入到outputstream中，直到read()返回-1时停止读取。同样在finally中直接释放所有句柄。
     */
    public static String convertInputStream2Str_BufferedReader(InputStream inputStream) {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips "\n", "\r" and "\r\n", and a newline is appended after every
                // line. So "a\r\nb" becomes "a\nb\n", and empty input gives "".
                stringBuilder.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            UtilsObject.releaseCloseable(bufferedReader, inputStreamReader, inputStream);
        }
        return stringBuilder.toString();
    }

    public static String convertInputStream2Str_ReadBytes_OutputStream(InputStream inputStream) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            int i;
            // Bytes are decoded only once at the end, so multi-byte characters stay intact.
            while ((i = inputStream.read()) != -1) {
                baos.write(i);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so toString still works afterwards.
            UtilsObject.releaseCloseable(baos, inputStream);
        }
        return baos.toString();
    }

    public static String convertInputStream2Str_Scanner(InputStream inputStream) {
        // "\\A" matches only at the start of input, so next() returns all remaining text as one
        // token.
        Scanner scanner = new Scanner(inputStream, UTF_8).useDelimiter("\\A");
        String buf = null;
        // Empty input returns null rather than "".
        if (scanner.hasNext()) {
            buf = scanner.next();
        } else {
            UtilsObject.releaseCloseable(scanner, inputStream);
        }
        return buf;
    }

    /**
     * This is an instance method, unlike its siblings.
     */
    public String convertInputStream2Str_ReadBytes_StringBuffer(InputStream inputStream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        try {
            // 每次读取的字节数，如果为-1，代表全部读取完毕
            while ((n = inputStream.read(b)) != -1) {
                // 将读到的字节写入缓冲区，读取完毕后按默认编码统一转成字符串
                out.write(b, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            UtilsObject.releaseCloseable(inputStream);
        }
        return out.toString();
    }


    /**
     * 将String转换为输入流
     *
     * @param content:需要转化的字符串
     * @param bm:字符编码，为空时使用UTF-8
     */
    public static InputStream convertStr2InputStream(String content, String bm) {
        InputStream newInputSteam = null;
        // A null or empty charset name falls back to UTF-8, where "中" becomes three bytes.
        if (UtilsString.isEmpty(bm)) {
            bm = UTF_8;
        }
        try {
            newInputSteam = new ByteArrayInputStream(content.getBytes(bm));//转换为getBytes 可以根据自己的字符编码更改
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newInputSteam;

    }


}
