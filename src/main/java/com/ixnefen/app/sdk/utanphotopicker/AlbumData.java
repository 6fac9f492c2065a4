package com.ixnefen.app.sdk.utanphotopicker;

/**
 * 相册数据
 */
public class AlbumData {
}
