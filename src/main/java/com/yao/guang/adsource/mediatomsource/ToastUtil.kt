package com.yao.guang.adsource.mediatomsource

/** The same toasts under the name the web view and list pages import. */
typealias ToastUtil = ToastHelper
