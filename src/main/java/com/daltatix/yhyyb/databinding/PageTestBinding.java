/*
 * Binds the page_test layout to one typed field per view. The layout is a ScrollView holding one
 * text view, four edit fields, a radio group with two radio buttons and twelve buttons. inflate
 * creates the tree and hands its root to bind. bind looks up all twenty children in declaration
 * order and only then calls the private constructor, so a binding either has every reference or is
 * never created. The class wires nothing itself: callers attach listeners and read text through
 * the public fields.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

import unnamed.StringDecoder;

public final class PageTestBinding implements ViewBinding {
  /**
   * The ScrollView root, handed out only through getRoot and not as a public field.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView testUserType;

  @NonNull
  public final EditText testWxSourceId;

  @NonNull
  public final Button testWxSkip;

  @NonNull
  public final Button testDebug;

  @NonNull
  public final Button testNullPointExecption;

  @NonNull
  public final Button testNotificationPermission;

  @NonNull
  public final Button testNotificationSetting;

  @NonNull
  public final Button testAlipayAuth;

  @NonNull
  public final EditText testH5;

  @NonNull
  public final Button testH5Skip;

  @NonNull
  public final EditText testStore;

  @NonNull
  public final Button testStoreSkip;

  @NonNull
  public final EditText testStoreKey;

  @NonNull
  public final Button testStoreSearch;

  @NonNull
  public final Button testWithdraw;

  @NonNull
  public final Button testClip;

  /**
   * The group is stored apart from its two buttons; the binding keeps no selection, so which
   * button is checked is always read from the views.
   */
  @NonNull
  public final RadioGroup testHostRg;

  /**
   * Found by id from the root like every other view, not from testHostRg, so the lookup does not
   * depend on the button sitting inside the group.
   */
  @NonNull
  public final RadioButton testHostTest;

  @NonNull
  public final RadioButton testHostOfficial;

  @NonNull
  public final Button testGameOffline;

  /**
   * The parameter order must match the argument list in bind; views of the same type swapped there
   * would still compile but bind the wrong widget.
   */
  private PageTestBinding(@NonNull ScrollView rootView, @NonNull TextView testUserType, @NonNull EditText testWxSourceId, @NonNull Button testWxSkip, @NonNull Button testDebug, @NonNull Button testNullPointExecption, @NonNull Button testNotificationPermission, @NonNull Button testNotificationSetting, @NonNull Button testAlipayAuth, @NonNull EditText testH5, @NonNull Button testH5Skip, @NonNull EditText testStore, @NonNull Button testStoreSkip, @NonNull EditText testStoreKey, @NonNull Button testStoreSearch, @NonNull Button testWithdraw, @NonNull Button testClip, @NonNull RadioGroup testHostRg, @NonNull RadioButton testHostTest, @NonNull RadioButton testHostOfficial, @NonNull Button testGameOffline) {
    this.rootView = rootView;
    this.testUserType = testUserType;
    this.testWxSourceId = testWxSourceId;
    this.testWxSkip = testWxSkip;
    this.testDebug = testDebug;
    this.testNullPointExecption = testNullPointExecption;
    this.testNotificationPermission = testNotificationPermission;
    this.testNotificationSetting = testNotificationSetting;
    this.testAlipayAuth = testAlipayAuth;
    this.testH5 = testH5;
    this.testH5Skip = testH5Skip;
    this.testStore = testStore;
    this.testStoreSkip = testStoreSkip;
    this.testStoreKey = testStoreKey;
    this.testStoreSearch = testStoreSearch;
    this.testWithdraw = testWithdraw;
    this.testClip = testClip;
    this.testHostRg = testHostRg;
    this.testHostTest = testHostTest;
    this.testHostOfficial = testHostOfficial;
    this.testGameOffline = testGameOffline;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is not attached, and its layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; with attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.page_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageTestBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Order decides the message: if test_h5 and test_store are both absent, the search stops at
      // test_h5, and only that name is reported.
      id = R.id.test_user_type;
      TextView testUserType = rootView.findViewById(id);
      if (testUserType == null) {
        break missingId;
      }

      id = R.id.test_wx_source_id;
      EditText testWxSourceId = rootView.findViewById(id);
      if (testWxSourceId == null) {
        break missingId;
      }

      id = R.id.test_wx_skip;
      Button testWxSkip = rootView.findViewById(id);
      if (testWxSkip == null) {
        break missingId;
      }

      id = R.id.test_debug;
      Button testDebug = rootView.findViewById(id);
      if (testDebug == null) {
        break missingId;
      }

      // The id and the field keep their spelling as they stand; renaming the id in the layout
      // means changing this lookup too.
      id = R.id.test_null_point_execption;
      Button testNullPointExecption = rootView.findViewById(id);
      if (testNullPointExecption == null) {
        break missingId;
      }

      id = R.id.test_notification_permission;
      Button testNotificationPermission = rootView.findViewById(id);
      if (testNotificationPermission == null) {
        break missingId;
      }

      id = R.id.test_notification_setting;
      Button testNotificationSetting = rootView.findViewById(id);
      if (testNotificationSetting == null) {
        break missingId;
      }

      id = R.id.test_alipay_auth;
      Button testAlipayAuth = rootView.findViewById(id);
      if (testAlipayAuth == null) {
        break missingId;
      }

      id = R.id.test_h5;
      EditText testH5 = rootView.findViewById(id);
      if (testH5 == null) {
        break missingId;
      }

      id = R.id.test_h5_skip;
      Button testH5Skip = rootView.findViewById(id);
      if (testH5Skip == null) {
        break missingId;
      }

      id = R.id.test_store;
      EditText testStore = rootView.findViewById(id);
      if (testStore == null) {
        break missingId;
      }

      id = R.id.test_store_skip;
      Button testStoreSkip = rootView.findViewById(id);
      if (testStoreSkip == null) {
        break missingId;
      }

      id = R.id.test_store_key;
      EditText testStoreKey = rootView.findViewById(id);
      if (testStoreKey == null) {
        break missingId;
      }

      id = R.id.test_store_search;
      Button testStoreSearch = rootView.findViewById(id);
      if (testStoreSearch == null) {
        break missingId;
      }

      id = R.id.test_withdraw;
      Button testWithdraw = rootView.findViewById(id);
      if (testWithdraw == null) {
        break missingId;
      }

      id = R.id.test_clip;
      Button testClip = rootView.findViewById(id);
      if (testClip == null) {
        break missingId;
      }

      // The group is found before its buttons; each lookup is independent, so the order here only
      // decides which missing id gets named.
      id = R.id.test_host_rg;
      RadioGroup testHostRg = rootView.findViewById(id);
      if (testHostRg == null) {
        break missingId;
      }

      id = R.id.test_host_test;
      RadioButton testHostTest = rootView.findViewById(id);
      if (testHostTest == null) {
        break missingId;
      }

      id = R.id.test_host_official;
      RadioButton testHostOfficial = rootView.findViewById(id);
      if (testHostOfficial == null) {
        break missingId;
      }

      id = R.id.test_game_offline;
      Button testGameOffline = rootView.findViewById(id);
      if (testGameOffline == null) {
        break missingId;
      }

      // The cast assumes a ScrollView root; any other root type throws ClassCastException here,
      // not NullPointerException.
      return new PageTestBinding((ScrollView) rootView, testUserType, testWxSourceId, testWxSkip, testDebug, testNullPointExecption, testNotificationPermission, testNotificationSetting, testAlipayAuth, testH5, testH5Skip, testStore, testStoreSkip, testStoreKey, testStoreSearch, testWithdraw, testClip, testHostRg, testHostTest, testHostOfficial, testGameOffline);
    }
    // id still holds the value whose lookup returned null, and the exception message ends with
    // that view's full resource name.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
