/*
 * Fills a country row holder's title and flag views from the inflated row by their ids;
 * ButterKnife.bind in the holder's constructor runs this.
 */
package es.dorbelor.app.GUI.Registrar.CountryPicker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.staymyway.app.R;

import butterknife.internal.Utils;

public class CountryListAdapter$CountryViewHolder_ViewBinding implements Unbinder {
  public CountryListAdapter.CountryViewHolder target;

  public CountryListAdapter$CountryViewHolder_ViewBinding(CountryListAdapter.CountryViewHolder target,
      View source) {
    this.target = target;

    // The optional lookup returns null instead of throwing when the id is absent from the row
    // layout, and the string only labels the field in a cast error.
    target.title = Utils.findOptionalViewAsType(source, R.id.tv_country, "field 'title'", TextView.class);
    target.flag = Utils.findOptionalViewAsType(source, R.id.iv_flag, "field 'flag'", RoundedImageView.class);
  }

    @Override
    public void unbind() {
    }
}
