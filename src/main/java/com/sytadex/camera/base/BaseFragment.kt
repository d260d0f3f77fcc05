package com.sytadex.camera.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.sytadex.camera.R
import com.sytadex.camera.utils.FragmentStackManager
import com.sytadex.camera.utils.PrefsHelper
import com.sytadex.camera.view.LoadingDialog
import com.sytadex.camera.view.navigation.navController
import java.lang.reflect.ParameterizedType

/**
 * Base of the app's fragments: inflates the binding named by the type argument under an optional
 * title bar, keeps itself in FragmentStackManager while it exists, and runs the hooks
 * onArgumentsReceived, initView, initParams, initListeners, initData and initEvents.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    lateinit var binding: VB
        private set
    lateinit var titleTitleTv: TextView
        private set
    lateinit var titleMoreTv: TextView
        private set
    lateinit var titleBackTv: TextView
        private set
    private lateinit var titleBar: View
    private var loadingDialog: LoadingDialog? = null

    val activityContext: Context
        get() = requireActivity()

    val spManager: PrefsHelper
        get() = PrefsHelper.editor(requireContext())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentStackManager.getInstance()!!.push(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        titleBar = inflater.inflate(R.layout.layout_title_bar, root, false)
        titleBar.visibility = View.GONE
        titleTitleTv = titleBar.findViewById(R.id.titleText)!!
        titleMoreTv = titleBar.findViewById(R.id.titleMore)!!
        titleBackTv = titleBar.findViewById(R.id.titleBack)!!
        binding = inflateBinding(inflater, root)
        root.addView(titleBar)
        root.addView(binding.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): VB {
        var cls: Class<*> = javaClass
        var type = cls.genericSuperclass
        while (type !is ParameterizedType || (type.rawType as Class<*>) != BaseFragment::class.java) {
            cls = cls.superclass
            type = cls.genericSuperclass
        }
        val bindingClass = type.actualTypeArguments[0] as Class<*>
        return bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, parent, false) as VB
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onArgumentsReceived(arguments)
        initView()
        initParams()
        initListeners()
        initData()
        initEvents()
    }

    open fun onArgumentsReceived(bundle: Bundle?) {}

    abstract fun initView()

    abstract fun initParams()

    abstract fun initListeners()

    abstract fun initData()

    abstract fun initEvents()

    /** Shows the title bar; its back button goes up in the navigation graph. */
    fun initTitleBar() {
        titleBar.visibility = View.VISIBLE
        titleBackTv.setOnClickListener { navController.navigateUp() }
    }

    /** Puts an icon in the back slot in place of its text. */
    fun setBackIcon(@DrawableRes icon: Int) {
        titleBackTv.text = ""
        titleBackTv.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    }

    /** Puts an icon in the more slot; 0 removes it. */
    fun setMoreIcon(@DrawableRes icon: Int) {
        titleMoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
    }

    fun showLoadingDialog(message: String? = null) {
        val dialog = loadingDialog ?: LoadingDialog(activityContext).also { loadingDialog = it }
        dialog.setMessage(message)
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        FragmentStackManager.getInstance()!!.remove(this)
        super.onDestroy()
    }
}
