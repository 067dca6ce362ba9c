/*
 * Lists the offline packages stored in the game database next to the files found on disk for each
 * one, and lets a long-press delete a package. initData calls refresh. refresh reads every DAO row
 * on the IO dispatcher and lists the folder for each row. That folder is the internal files path
 * joined with a fixed segment, the game name and the folder name. Each row is wrapped as an
 * OfflinePackage with its FileInfo entries, and the result is handed to the adapter on the main
 * thread. A confirmed delete removes the row and the game's directory, then runs refresh again.
 */
package com.daltatix.yhyyb.game.bussiness.utils.webview_delegate.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessListGameOfflinePackageBinding
import com.daltatix.yhyyb.game.bussiness.db.GameBusinessDatabase
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.OfflinePackage
import unnamed.StringDecoder

class GameOfflinePackageListActivity : AbstractActivity<WanGameBusinessListGameOfflinePackageBinding>() {

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): WanGameBusinessListGameOfflinePackageBinding {
        return WanGameBusinessListGameOfflinePackageBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
        // Returns false, leaving the event unconsumed, when the item is not an OfflinePackage.
        // Otherwise it returns true after the confirm dialog is shown.
        adapter.setOnItemLongClickListener { adapter, _, position ->
            val item = adapter.data[position] as? OfflinePackage ?: return@setOnItemLongClickListener false
            XPopup.Builder(this).asConfirm(
                StringDecoder.decode(""),
                StringDecoder.decode("") + item.entity.gameName + StringDecoder.decode("") +
                        item.entity.folderName + StringDecoder.decode("")
            ) {
                // Launching on Main and waiting on the IO block makes refresh run only after both
                // the row and the files are gone.
                coroutineScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        GameBusinessDatabase.getInstance().getGameOfflinePackageDao().delete(item.entity)
                        // The path stops at the game name, so everything under that game directory
                        // is deleted, including its folder-name subfolders.
                        FileUtils.delete(
                            PathUtils.join(
                                PathUtils.join(PathUtils.getInternalAppFilesPath(), StringDecoder.decode("")),
                                item.entity.gameName
                            )
                        )
                    }
                    refresh()
                }
            }.show()
            true
        }
    }

    /**
     * Shared by refresh and the delete action, so both post their UI work through the same scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Created at construction, so it already exists when initView attaches it and sets the
     * long-click listener.
     */
    private val adapter = OfflinePackageAdapter()

    override fun initData() {
        refresh()
    }

    private fun refresh() {
        coroutineScope.launch(Dispatchers.Main) {

            val list = withContext(Dispatchers.IO) {
                // FileInfo covers only the top-level entries of each package folder. childCount
                // counts recursively, because the second argument to listFilesInDir enables
                // recursion.
                GameBusinessDatabase.getInstance().getGameOfflinePackageDao().getAll().map { item ->
                    OfflinePackage(
                        item,
                        FileUtils.listFilesInDir(
                            PathUtils.join(
                                PathUtils.join(
                                    PathUtils.join(PathUtils.getInternalAppFilesPath(), StringDecoder.decode("")),
                                    item.gameName
                                ),
                                item.folderName
                            )
                        ).map { file ->
                            OfflinePackage.FileInfo(
                                name = file.name,
                                isDirectory = file.isDirectory,
                                length = FileUtils.getLength(file),
                                childCount = FileUtils.listFilesInDir(file, true).size
                            )
                        }
                    )
                }
            }
            // The adapter gets its own new ArrayList rather than the mapped list.
            adapter.setNewInstance(ArrayList<OfflinePackage>().apply {
                addAll(list)
            })
        }
    }

}
