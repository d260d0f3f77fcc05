/*
 * A PermissionX rationale dialog showing a message and one row per distinct permission label.
 * onCreate fills permissionsLayout with the rows. The library takes the buttons and the
 * permissions to request from the three overrides.
 */
package com.sytadex.camera.view

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import com.permissionx.guolindev.dialog.RationaleDialog
import com.sytadex.camera.R
import com.sytadex.camera.databinding.DialogPermissionCusBinding
import com.sytadex.camera.databinding.PermissionsItemBinding

/**
 * Tells the user which permissions were denied and offers to open the settings for them.
 */
class PermissionTipDialog(
    context: Context,
    private val message: String,
    private val permissions: List<String>
) : RationaleDialog(context, R.style.LoadingDialog) {
    /**
     * The binding is built at construction, so the button getters return its views even before
     * onCreate sets the content.
     */
    private val binding = DialogPermissionCusBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.messageText.text = message
        // Labels are deduplicated after mapping, so two storage-type permissions give a single
        // row.
        permissions.map { permissionName(it) }.distinct().forEach { name ->
            val item = PermissionsItemBinding.inflate(layoutInflater, binding.permissionsLayout, false)
            item.textView.text = name
            binding.permissionsLayout.addView(item.root)
        }
    }

    /**
     * Any permission other than RECORD_AUDIO gets the storage label.
     */
    private fun permissionName(permission: String): String = when (permission) {
        Manifest.permission.RECORD_AUDIO -> "麦克风"
        else -> "存储"
    }

    override fun getPositiveButton(): View = binding.positiveBtn

    override fun getNegativeButton(): View = binding.negativeBtn

    override fun getPermissionsToRequest(): List<String> = permissions
}
