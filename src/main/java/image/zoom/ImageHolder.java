package image.zoom;

public class ImageHolder {
}
