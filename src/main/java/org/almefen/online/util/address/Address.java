/*
 * Loads the province list from address.json on the classpath when an Address is built.
 * setAddressData reads the bytes through readAddressFromAssets, decodes them as UTF-8, parses them
 * with Gson and replaces the list's contents. getProvince creates the list on demand, so it
 * returns an empty list rather than null, even after setProvince(null).
 */
package org.almefen.online.util.address;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Address {

    private List<Province> province;

    public Address(){
        setAddressData();
    }

    public List<Province> getProvince() {
        if (province == null){
            province = new ArrayList<>();
        }
        return province;
    }

    public Address setProvince(List<Province> province) {
        this.province = province;
        return this;
    }

    /**
     * 获取地址数据
     */
    public void setAddressData(){
        try {
            String jsonStr = new String(readAddressFromAssets(), StandardCharsets.UTF_8);
            if (!TextUtils.isEmpty(jsonStr)){
                // address.json is the array of provinces that AddressActivity reads too.
                List<Province> list = new Gson().fromJson(jsonStr, new TypeToken<List<Province>>(){}.getType());
                getProvince().clear();
                // Throws NullPointerException if the JSON holds no province array, because the
                // parsed list is null and addAll rejects null.
                getProvince().addAll(list);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从assets中读取地址json数据
     * @return byte[] 文件的byte数组
     */
    public  byte[] readAddressFromAssets() throws IOException {
        // If the resource is missing this stream is null, and the NullPointerException from read
        // escapes setAddressData and the constructor, since only IOException is caught.
        InputStream inputStream = this.getClass().getResourceAsStream("/assets/address.json");
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int temp;
        // The file is copied one byte at a time into memory.
        while ((temp = inputStream.read()) != -1) {
            os.write(temp);
        }
        byte[] data = os.toByteArray();
        os.close();
        return data;
    }
}
