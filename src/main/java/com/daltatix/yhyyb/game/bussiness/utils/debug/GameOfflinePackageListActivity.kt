/*
 * Debug screen that lists every offline package row stored in the game database, together with the
 * files found on disk for it, and lets a long press delete one. refresh reads the rows and scans
 * each package directory on the IO dispatcher, then hands a new list to OfflinePackageAdapter on
 * the main thread. initData runs the first load once initView has attached the adapter. Each
 * confirmed deletion removes the row and its files before calling refresh again.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessListGameOfflinePackageBinding
import com.daltatix.yhyyb.game.bussiness.db.GameBusinessDatabase
import com.yao.guang.adsource.mediatomsource.DialogUtils
import com.yao.guang.adsource.mediatomsource.OfflinePackageItem
import com.yao.guang.adsource.mediatomsource.StringResolver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 本地离线包管理调试工具
 */
class GameOfflinePackageListActivity : AbstractActivity<WanGameBusinessListGameOfflinePackageBinding>() {
    /**
     * Used only to launch work; each launch here switches to Main and moves disk and database
     * access to IO.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    private val adapter = OfflinePackageAdapter()

    fun refresh() {
        coroutineScope.launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                // Each row maps to the directory internal files path / resolved segment / gameId /
                // folder, and the entries listed there become its FileItems.
                GameBusinessDatabase.INSTANCE.gameOfflinePackageDao.all.map {
                    val files = FileUtils.listFilesInDir(
                        PathUtils.join(
                            PathUtils.join(
                                PathUtils.join(PathUtils.getInternalAppFilesPath(), StringResolver.resolve("")), it.gameId
                            ), it.folder
                        )
                    )
                    val fileItems = files.map { file ->
                        OfflinePackageItem.FileItem(
                            fileName = file.name,
                            isDir = file.isDirectory,
                            size = FileUtils.getLength(file),
                            fileCount = FileUtils.listFilesInDir(file, true).size
                        )
                    }
                    OfflinePackageItem(it, fileItems)
                }
            }
            // The adapter keeps the list it receives as its data, so a separate mutable copy is
            // passed.
            val targetList = mutableListOf<OfflinePackageItem>()
            targetList.addAll(list)
            adapter.setNewInstance(targetList)
        }
    }

    override fun initView() {
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
        adapter.setOnItemLongClickListener { _, _, position ->
            val itemData = (adapter.data.get(position) as? OfflinePackageItem) ?: return@setOnItemLongClickListener false
            DialogUtils.Builder(this).confirm(
                StringResolver.resolve(""),
                StringResolver.resolve("") + itemData.entity.gameName + StringResolver.resolve("") +
                    itemData.entity.gameId + StringResolver.resolve("")
            ) {
                coroutineScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        GameBusinessDatabase.INSTANCE.gameOfflinePackageDao.delete(itemData.entity)
                        // Deletes the whole gameId directory, not only the entity's folder, so
                        // every folder under that game id is removed with it.
                        FileUtils.delete(
                            PathUtils.join(
                                PathUtils.join(PathUtils.getInternalAppFilesPath(), StringResolver.resolve("")),
                                itemData.entity.gameId
                            )
                        )
                    }
                    // Runs only after the IO block finishes, so the reloaded list no longer
                    // contains the deleted row.
                    refresh()
                }
            }.show()
            true
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): WanGameBusinessListGameOfflinePackageBinding {
        return WanGameBusinessListGameOfflinePackageBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        refresh()
    }
}
