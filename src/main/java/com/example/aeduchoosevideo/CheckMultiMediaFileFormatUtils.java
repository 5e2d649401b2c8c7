/*
 * Checks, ignoring case, whether the text after a file name's last dot is one of seven video
 * extensions, returning false if anything throws.
 */
package com.example.aeduchoosevideo;

public class CheckMultiMediaFileFormatUtils {

	/**
	 * 判断文件的后缀是否属于视频格式
	 */
	public static boolean isSupportVideoFormat(String fName) {
		try {
			// 获取文件后缀名并进行检验
			String FileEnd = null;
			if (fName != null && !"".equals(fName)) {
				if (fName.contains(".")) {
				}
			}
			// Without a dot, lastIndexOf gives -1 and the whole name is compared, so a file named
			// "avi" passes; a null name throws here and the catch returns false.
			FileEnd = fName.substring(fName.lastIndexOf(".") + 1);
			String fileTypes[] = {"MP4", "wmv", "rmvb", "avi", "mov", "mpeg", "3gp"};
			// 把可以识别的文件类型放在一个容器(String数组)中
			for (String type : fileTypes) {
				// 对文件的后缀进行检验
				if (type.equalsIgnoreCase(FileEnd)) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
