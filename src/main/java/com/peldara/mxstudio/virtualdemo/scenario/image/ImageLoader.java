package com.peldara.mxstudio.virtualdemo.scenario.image;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageLoader {
    // Reads an image resource; a missing resource is reported as IOException
    public static Image loadBackgroundImage(final URL urlPath) throws IOException {
        // getResource returns null for an unknown name, so a null URL is reported as IOException
        // before ImageIO sees it.
        if(urlPath == null)
            throw new IOException();
        else
            return ImageIO.read(urlPath);
    }
}
