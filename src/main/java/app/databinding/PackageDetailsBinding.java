package app.databinding;

import android.view.View;
import android.widget.TextView;

/**
 * The fields of an older package details layout, named only by the unused default kind of
 * app.gallery.CallbackDispatcher. databinding.PackageDetailsBinding (R.layout.package_details)
 * extends it; that layout has none of these views, so they stay null.
 */
public class PackageDetailsBinding {
    public TextView titleText;
    public TextView descriptionText;
    public TextView notesText;
    public TextView categoryText;
    public TextView typeText;
    public TextView priceText;
    public TextView durationText;
    public TextView locationText;
    public TextView codeText;
    public TextView remarksText;
    public TextView statusText;
    public TextView validityText;
    public View itemsList;
}
