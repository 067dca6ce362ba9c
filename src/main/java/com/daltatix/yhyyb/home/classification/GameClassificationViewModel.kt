/*
 * Fetches the game categories on each call and publishes them as ClassificationTab items.
 */
package com.daltatix.yhyyb.home.classification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.daltatix.yhyyb.bean.GameV2ClassificationResBean
import unnamed.ApiClient
import unnamed.ClassificationTab
import unnamed.LoginCallback

/**
 * 游戏分类的标签
 */
class GameClassificationViewModel : ViewModel() {

    val classificationLiveData = MutableLiveData<List<ClassificationTab>>()

    fun requestCategoryList() {
        ApiClient.fetchGameClassification(LoginCallback<GameV2ClassificationResBean> { success, data, _, _ ->
            val list = if (success) data?.categoryList.orEmpty() else emptyList()
            classificationLiveData.value = list.map { ClassificationTab(it) }
        })
    }
}
