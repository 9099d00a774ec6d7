/*
 * Binds seventeen TextView fields of an FflDetailCard2 from the views under the given source, and
 * reset puts all seventeen back to null. Each step looks one id up, throws IllegalStateException
 * with the id and field name when nothing is found, then casts to TextView and assigns. Lookups
 * follow the order of the fields, so a failure partway leaves the earlier fields bound and the
 * later ones untouched. Every id here is required.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class FflDetailCard2$$ViewInjector {
  /**
   * The card supplies itself as target and source, so the search covers only its own inflated
   * layout.
   */
  public static void inject(ButterKnife.Finder finder, final FflDetailCard2 target, Object source) {
    View view;
    view = finder.findById(source, R.id.ffl_detail_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_description
          + "' for field 'description' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Cast to TextView because setContent writes text and links into it; a view of another class
    // here throws ClassCastException.
    target.description = (android.widget.TextView) view;
    // The four fee description ids are also looked up by FflDetailCard1's injector; each card
    // inflates its own layout and searches only itself, so the lookups do not clash.
    view = finder.findById(source, R.id.ffl_detail_long_gun_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_long_gun_description
          + "' for field 'longGunDescription' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.longGunDescription = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_hand_gun_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_hand_gun_description
          + "' for field 'handGunDescription' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.handGunDescription = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_nics_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_nics_description
          + "' for field 'nicsDescription' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nicsDescription = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_other_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_other_description
          + "' for field 'otherDescription' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.otherDescription = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_address_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_address_label
          + "' for field 'addressLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Labels are bound as their own fields. setContent hides the phone, fax, cell, hours and
    // website labels together with their values when the values are empty, but it does not change
    // addressLabel.
    target.addressLabel = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_address
          + "' for field 'address' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.address = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_website);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_website
          + "' for field 'website' was not found. If this view is optional add '@Optional' annotation.");
    }
    // website is the card's only public field here, but it is bound the same way as the rest.
    target.website = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_website_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_website_label
          + "' for field 'websiteLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.websiteLabel = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_hours);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_hours
          + "' for field 'hours' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Both hours and hoursLabel must exist for inject to finish, even though the card may later
    // hide both.
    target.hours = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_hours_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_hours_label
          + "' for field 'hoursLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hoursLabel = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_phone_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_phone_label
          + "' for field 'phoneLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    // phoneLabel is looked up before phone, while the other label and value pairs are looked up
    // value first; the order only decides which fields are already set if a lookup fails.
    target.phoneLabel = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_phone
          + "' for field 'phone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phone = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_fax);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_fax
          + "' for field 'fax' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fax = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_fax_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_fax_label
          + "' for field 'faxLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    // cell and cellLabel come last, so a missing cellLabel throws only after every other field is
    // already bound.
    target.faxLabel = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_cell);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_cell
          + "' for field 'cell' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cell = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_cell_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_cell_label
          + "' for field 'cellLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cellLabel = (android.widget.TextView) view;
  }

  /**
   * Clears all seventeen references set by inject; the views stay in the card's layout.
   */
  public static void reset(FflDetailCard2 target) {
    target.description = null;
    target.longGunDescription = null;
    target.handGunDescription = null;
    target.nicsDescription = null;
    target.otherDescription = null;
    target.addressLabel = null;
    target.address = null;
    target.website = null;
    target.websiteLabel = null;
    target.hours = null;
    target.hoursLabel = null;
    target.phoneLabel = null;
    target.phone = null;
    target.fax = null;
    target.faxLabel = null;
    target.cell = null;
    target.cellLabel = null;
  }
}
