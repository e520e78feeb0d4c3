/*
 * Reads a whole asset file into memory and returns it as a string decoded with the platform
 * default charset. An IO failure is printed and whatever was read so far is returned, so a missing
 * asset yields an empty string.
 */
package org.almefen.online.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonFileReader {

    public static String getJson(Context context, String fileName) {//context一般是上下文，也就是要调用这个方法的activity
        ByteArrayOutputStream stream = new ByteArrayOutputStream();//字节输出流，内存输出流，没有缓存大小限制，是可以不手动关闭，但是写上更安全
        try {
            InputStream open = context.getAssets().open(fileName);//通过传进来的名字获取json文件的输入流
            BufferedInputStream inputStream = new BufferedInputStream(open);//装饰，套个带缓存的壳
            byte[] buffer = new byte[1024];//缓存大小
            int len;
            while ((len = inputStream.read(buffer)) != -1) {//将字节写入到缓存，直到读完，返回-1
                stream.write(buffer, 0, len);
            }
        } catch (IOException e) {//捕获一下IO异常
            e.printStackTrace();
        }
        return stream.toString();//其实就是new String(stream.toByteArray())
    }
}
