package app.album2;

/**
 * The album page a picker launch opens as; SelectConfig.pageMode holds it.
 */
public enum PickerType {
    IMAGE_PICKER, EDIT, PREVIEW
}
