package com.ralrarix.motorfans.entity;

/**
 * Reply of an upload: data is the address of the stored file (or the id the server gave it).
 */
public class UploadFileEntity extends SimpleResult {

    public String data;
}
