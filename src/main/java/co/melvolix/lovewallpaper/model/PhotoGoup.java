package co.melvolix.lovewallpaper.model;

import java.io.File;
import java.io.Serializable;

import lombok.Data;

/**
 * A photo of the photo service (id, secret, server, farm), or a local picture (file, dateCreated).
 * A local entry with no file is a date header.
 */
@Data
public class PhotoGoup implements Serializable {
    private String id;
    private String secret;
    private String server;
    private int farm;
    private File file;
    private String dateCreated;
}
