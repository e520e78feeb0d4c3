/*
 * Measures and deletes cache folders. getCacheSize walks a file tree adding up file lengths and
 * formats the total in steps of 1024 per unit. deleteFolderFile walks the same kind of tree and
 * removes each child before its parent.
 */
package org.almefen.online.util;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存文件的大小统计与清理
 */
public class DataCleanManager {

    /**
     * 删除目录下的全部文件和子目录；deleteThisPath 为 true 时连同该目录本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        // listFiles returns null for a plain file or an unreadable path, so the recursion stops
        // there. Children go first because File.delete fails on a non-empty directory.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * 目录（或文件）的总大小，格式化为 B/KB/MB/GB；为空时返回 "暂无缓存"
     */
    public static String getCacheSize(File file) {
        return getFormatSize(getFolderSize(file));
    }

    private static long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        if (size <= 0) {
            return "暂无缓存";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Example: 1536 bytes divides once to 1.5 and prints as 1.50KB. The loop stops at TB, so
        // anything larger stays in TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
