/*
 * Pairs each recording outcome with a numeric label and a Chinese user message; prase maps a label
 * back to its constant through a switch and returns null for any label outside 1 to 6.
 */
package com.example.aedurecord.dict;

public enum  AeduRecordVideoEnum {
	UNENOUGHFREESPACE(1, "内存空间不足，请删除长时间不使用的资源！"),
	ACHIEVEMAXTIME(2, "已经达到最大拍摄时长"),
	STARTRECORDVIDEO(3, "开始拍摄视频"),
	STOPRECORDVIDEO(4, "停止拍摄视频"),
	STARTRECORDERROR(5, "开始拍摄视频失败"),
	STOPRECORDERROR(6, "停止拍摄视频失败");

	private String value ;
	private int label;

	/**
	 * Arguments come label first and message second, the reverse of the field declaration order,
	 * so keep that order when adding constants.
	 */
	AeduRecordVideoEnum(int label,String value){
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public int getLabel() {
		return label;
	}

	/**
	 * 根据label获取对应的枚举，未匹配时返回null
	 *
	 * @param label 枚举的label
	 * @return 对应的枚举
	 */
	public static com.example.aedurecord.dict.AeduRecordVideoEnum prase(int label) {
		com.example.aedurecord.dict.AeduRecordVideoEnum ruEnum = null;
		switch (label) {
			case 1:
				ruEnum = com.example.aedurecord.dict.AeduRecordVideoEnum.UNENOUGHFREESPACE;
				break;
			case 2:
				ruEnum = com.example.aedurecord.dict.AeduRecordVideoEnum.ACHIEVEMAXTIME;
				break;
			case 3:
				ruEnum = com.example.aedurecord.dict.AeduRecordVideoEnum.STARTRECORDVIDEO;
				break;
			case 4:
				ruEnum = com.example.aedurecord.dict.AeduRecordVideoEnum.STOPRECORDVIDEO;
				break;
			case 5:
				ruEnum = com.example.aedurecord.dict.AeduRecordVideoEnum.STARTRECORDERROR;
				break;
			case 6:
				ruEnum = com.example.aedurecord.dict.AeduRecordVideoEnum.STOPRECORDERROR;
				break;
			// Any other label, such as 0 or 7, leaves ruEnum null, so callers must check before
			// using the result.
			default:
				break;
		}
		return ruEnum;
	}
}
