/*
 * Looks up each of the card's views by id through the Butter Knife finder and stores it on the
 * target. When an id is absent, it fails fast with an IllegalStateException that names the field.
 * reset later drops the references. UnifiedMyPrisatroItemView.setupView reaches this only after
 * inflating its item layout, so the ids exist as children at lookup time.
 */
package com.prisatro.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the eleven fields of UnifiedMyPrisatroItemView to views under source.
 */
public class UnifiedMyPrisatroItemView$$ViewInjector {
  /**
   * Stored views are cast to the field's declared type, so a matching id on the wrong kind of
   * widget ends with ClassCastException. Fields bound before a failing lookup keep their new
   * values.
   */
  public static void inject(ButterKnife.Finder finder, UnifiedMyPrisatroItemView target, Object source) {
    View view;
    // Each lookup writes into the shared view local, which is checked for null before the next id
    // overwrites it.
    view = finder.findById(source, 2131558813);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558813' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (TextView) view;
    view = finder.findById(source, 2131558814);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558814' for field 'subtitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.subtitle = (TextView) view;
    view = finder.findById(source, 2131558805);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558805' for field 'image' was not found. If this view is optional add '@Optional' annotation.");
    }
    // image and the four status fields are cast to ImageView. The card loads the thumbnail into
    // image and sets the status icons as backgrounds on the other four.
    target.image = (ImageView) view;
    view = finder.findById(source, 2131558816);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558816' for field 'price' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.price = (TextView) view;
    view = finder.findById(source, 2131558815);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558815' for field 'time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.time = (TextView) view;
    view = finder.findById(source, 2131558812);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558812' for field 'shippedStatus' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.shippedStatus = (ImageView) view;
    view = finder.findById(source, 2131558811);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558811' for field 'fflStatus' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fflStatus = (ImageView) view;
    view = finder.findById(source, 2131558810);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558810' for field 'paidStatus' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.paidStatus = (ImageView) view;
    view = finder.findById(source, 2131558809);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558809' for field 'soldStatus' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.soldStatus = (ImageView) view;
    view = finder.findById(source, 2131558807);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558807' for field 'itemFooter' was not found. If this view is optional add '@Optional' annotation.");
    }
    // itemFooter and itemBanner keep the plain View type with no cast, since the card only changes
    // their backgrounds.
    target.itemFooter = view;
    view = finder.findById(source, 2131558806);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558806' for field 'itemBanner' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.itemBanner = view;
  }

  /**
   * Nulls all eleven fields. The card's setters dereference them, so calling any of them after
   * reset and before another inject throws NullPointerException.
   */
  public static void reset(UnifiedMyPrisatroItemView target) {
    target.title = null;
    target.subtitle = null;
    target.image = null;
    target.price = null;
    target.time = null;
    target.shippedStatus = null;
    target.fflStatus = null;
    target.paidStatus = null;
    target.soldStatus = null;
    target.itemFooter = null;
    target.itemBanner = null;
  }
}
