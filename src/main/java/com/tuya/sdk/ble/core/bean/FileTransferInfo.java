/*
 * Holds one file to be transferred: type, id, identifier, version and its bytes, with the length
 * taken from the byte array. Instances are made only through Builder, since the constructor is
 * private. checkParamValid tells whether id, identifier, version and data are all usable.
 */
package com.tuya.sdk.ble.core.bean;

import android.text.TextUtils;

/**
 * 文件传输抽象对象
 */
public class FileTransferInfo {

  public static final int DEFAULT_FILE_TYPE = 0;

  /**
   * 文件类型
   */
  int fileType = DEFAULT_FILE_TYPE;

  /**
   * 文件Id
   */
  int fileId;

  /**
   * 文件标识符
   */
  String fileIdentifier;

  /**
   * 文件版本号
   */
  int fileVersion;

  /**
   * 文件数据
   */
  byte[] data;

  /**
   * 数据包长度
   */
  int fileLength;

  /**
   * 参数校验
   *
   * @return 参数是否有效
   */
  public boolean checkParamValid() {
    // Checks run in order and stop at the first failure; for example a fileId of -1 returns false
    // without looking at the rest.
    boolean isValid = true;

    if (isValid) {
      isValid = fileId != -1;
    }

    if (isValid) {
      isValid = !TextUtils.isEmpty(fileIdentifier);
    }

    if (isValid) {
      // A version never set through the Builder is 0 and passes; only an explicit -1 fails.
      isValid = fileVersion != -1;
    }

    if (isValid) {
      // An empty array fails just like null.
      isValid = data != null && data.length > 0;
    }

    return isValid;
  }

  private FileTransferInfo(int fileType, int fileId, String fileIdentifier, int fileVersion, byte[] data) {
    this.fileId = fileId;
    this.fileIdentifier = fileIdentifier;
    this.fileVersion = fileVersion;
    this.data = data;
    // Null data gives a length of 0 instead of throwing.
    this.fileLength = data != null? data.length: 0;
    this.fileType = fileType;
  }

  public byte[] getData() {
    return data;
  }

  public int getFileId() {
    return fileId;
  }

  public String getFileIdentifier() {
    return fileIdentifier;
  }

  public int getFileLength() {
    return fileLength;
  }

  public int getFileType() {
    return fileType;
  }

  public int getFileVersion() {
    return fileVersion;
  }

  public static class Builder {
    byte[] data;
    String fileIdentifier;
    String fileMd5;
    int fileVersion;
    int fileType = DEFAULT_FILE_TYPE;
    /**
     * -1 means not set, which checkParamValid rejects.
     */
    int fileId = -1;

    public Builder() {
    }

    /**
     * No checks happen here; call checkParamValid on the result.
     */
    public FileTransferInfo build() {
      return new FileTransferInfo(fileType, fileId, fileIdentifier, fileVersion, data);
    }

    public Builder setData(byte[] data) {
      this.data = data;
      return this;
    }

    public Builder setFileId(int fileId) {
      this.fileId = fileId;
      return this;
    }

    public Builder setFileIdentifier(String fileIdentifier) {
      this.fileIdentifier = fileIdentifier;
      return this;
    }

    public Builder setFileMd5(String fileMd5) {
      this.fileMd5 = fileMd5;
      return this;
    }

    public Builder setFileType(int fileType) {
      this.fileType = fileType;
      return this;
    }

    public Builder setFileVersion(int fileVersion) {
      this.fileVersion = fileVersion;
      return this;
    }
  }
}
