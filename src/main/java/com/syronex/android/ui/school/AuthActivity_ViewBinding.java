/*
 * Connects an AuthActivity to its layout. The constructor finds each view by resource id and
 * stores it in a field of the activity. It also routes clicks on thirteen views to the activity's
 * single onViewClicked(View) method. Every view that gets a click listener is also kept in one of
 * this object's own view* fields, so that unbind() can later detach every listener. The
 * constructor must run on the UI thread once the layout is in place. unbind() undoes all of it
 * once and throws if it is called again.
 */
package com.syronex.android.ui.school;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;

public class AuthActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind(). The null check on it is what makes a
   * second unbind() fail.
   */
  private AuthActivity target;

  /**
   * These view* fields are kept only so unbind() can remove each listener, including views that
   * have no field in the activity.
   */
  private View viewIvAddImage;

  private View viewIvImageAuth;

  private View viewTvAction;

  private View viewLlEnterYear;

  private View viewLlRoleStu;

  private View viewLlRoleStaff;

  private View viewToolbarLeft;

  private View viewLlSchool;

  private View viewLlDepartment;

  private View viewLlName;

  private View viewLlSchoolCode;

  private View viewLlSex;

  private View viewTvLookDemo;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    // Searches from the window's decor view, so every id below must be somewhere in the activity's
    // window. Use the two-argument form to search a narrower root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException naming the quoted field if the id
    // is not found under source, or if the view is not of the given class. A layout that drops an
    // id therefore fails here, at bind time, rather than later as a null field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.ivRoleStu = Utils.findRequiredViewAsType(source, R.id.ivRoleStu, "field 'ivRoleStu'", ImageView.class);
    target.ivRoleStaff = Utils.findRequiredViewAsType(source, R.id.ivRoleStaff, "field 'ivRoleStaff'", ImageView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", TextView.class);
    target.tvSchoolCode = Utils.findRequiredViewAsType(source, R.id.tvSchoolCode, "field 'tvSchoolCode'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tvDepartment, "field 'tvDepartment'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvEnterYear = Utils.findRequiredViewAsType(source, R.id.tvEnterYear, "field 'tvEnterYear'", TextView.class);
    // A view with both a field and a handler is found once and then cast. The same reference goes
    // to the activity field, to viewIvAddImage and to the listener.
    view = Utils.findRequiredView(source, R.id.ivAddImage, "field 'ivAddImage' and method 'onViewClicked'");
    target.ivAddImage = Utils.castView(view, R.id.ivAddImage, "field 'ivAddImage'", ImageView.class);
    viewIvAddImage = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen listeners call the same method and pass the tapped view, which is its only
        // way to tell them apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImageAuth, "field 'ivImageAuth' and method 'onViewClicked'");
    target.ivImageAuth = Utils.castView(view, R.id.ivImageAuth, "field 'ivImageAuth'", ImageView.class);
    viewIvImageAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAction, "field 'tvAction' and method 'onViewClicked'");
    target.tvAction = Utils.castView(view, R.id.tvAction, "field 'tvAction'", TextView.class);
    viewTvAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvImageInfo and tvSchoolCodeTitle are bound to fields only; no listener is set on them.
    target.tvImageInfo = Utils.findRequiredViewAsType(source, R.id.tvImageInfo, "field 'tvImageInfo'", TextView.class);
    target.tvSchoolCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvSchoolCodeTitle, "field 'tvSchoolCodeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llEnterYear, "field 'llEnterYear' and method 'onViewClicked'");
    target.llEnterYear = Utils.castView(view, R.id.llEnterYear, "field 'llEnterYear'", LinearLayout.class);
    viewLlEnterYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRoleStu, "field 'llRoleStu' and method 'onViewClicked'");
    target.llRoleStu = Utils.castView(view, R.id.llRoleStu, "field 'llRoleStu'", LinearLayout.class);
    viewLlRoleStu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRoleStaff, "field 'llRoleStaff' and method 'onViewClicked'");
    target.llRoleStaff = Utils.castView(view, R.id.llRoleStaff, "field 'llRoleStaff'", LinearLayout.class);
    viewLlRoleStaff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views get a listener but no activity field, so the matching view* field is
    // this object's only reference for clearing it.
    view = Utils.findRequiredView(source, R.id.toolbarLeft, "method 'onViewClicked'");
    viewToolbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSchool, "method 'onViewClicked'");
    viewLlSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDepartment, "method 'onViewClicked'");
    viewLlDepartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llName, "method 'onViewClicked'");
    viewLlName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSchoolCode, "method 'onViewClicked'");
    viewLlSchoolCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSex, "method 'onViewClicked'");
    viewLlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLookDemo, "method 'onViewClicked'");
    viewTvLookDemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActivity target = this.target;
    // A second call throws instead of silently passing, because the first call set this.target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads these fields gets null. The views are no longer
    // reachable through the activity object.
    target.toolbarTitle = null;
    target.ivRoleStu = null;
    target.ivRoleStaff = null;
    target.tvSchool = null;
    target.tvSchoolCode = null;
    target.tvDepartment = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvEnterYear = null;
    target.ivAddImage = null;
    target.ivImageAuth = null;
    target.tvAction = null;
    target.tvImageInfo = null;
    target.tvSchoolCodeTitle = null;
    target.llEnterYear = null;
    target.llRoleStu = null;
    target.llRoleStaff = null;

    // Removing each listener drops the anonymous class's reference to target, which would
    // otherwise keep the activity reachable from the views.
    viewIvAddImage.setOnClickListener(null);
    viewIvAddImage = null;
    viewIvImageAuth.setOnClickListener(null);
    viewIvImageAuth = null;
    viewTvAction.setOnClickListener(null);
    viewTvAction = null;
    viewLlEnterYear.setOnClickListener(null);
    viewLlEnterYear = null;
    viewLlRoleStu.setOnClickListener(null);
    viewLlRoleStu = null;
    viewLlRoleStaff.setOnClickListener(null);
    viewLlRoleStaff = null;
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewLlSchool.setOnClickListener(null);
    viewLlSchool = null;
    viewLlDepartment.setOnClickListener(null);
    viewLlDepartment = null;
    viewLlName.setOnClickListener(null);
    viewLlName = null;
    viewLlSchoolCode.setOnClickListener(null);
    viewLlSchoolCode = null;
    viewLlSex.setOnClickListener(null);
    viewLlSex = null;
    viewTvLookDemo.setOnClickListener(null);
    viewTvLookDemo = null;
  }
}
