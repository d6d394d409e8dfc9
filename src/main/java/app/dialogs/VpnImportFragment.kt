package app.dialogs

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.config2.AppConfigViewModel
import app.config2.ConfigViewModel
import app.config2.TextViewModel
import app.di2.DispatchHandler
import app.ui.LazyInitializer
import com.portalnet.vpn.databinding.DialogBinding

class VpnImportFragment : Fragment() {

  private var binding: DialogBinding? = null
  /**
   * Assigned in onViewCreated; getImportLink reads it, which is reached from onResume, after the
   * view exists.
   */
  lateinit var clipboardManager: ClipboardManager
  @JvmField
  var dialog: MessageDialog? = null

  private val mainHandler = Handler(Looper.getMainLooper())

  @JvmField
  val appViewModel = lazy(LazyThreadSafetyMode.NONE) {

    LazyInitializer.activityViewModel(this, ConfigViewModel::class) as ConfigViewModel

  }

  private val dialogViewModel by lazy(LazyThreadSafetyMode.NONE) {

    LazyInitializer.activityViewModel(this, AppConfigViewModel::class) as AppConfigViewModel

  }

  private val updateViewModel by lazy(LazyThreadSafetyMode.NONE) {

    LazyInitializer.activityViewModel(this, TextViewModel::class) as TextViewModel

  }


  /**
   * Try to get link from clipboard or link launch
   */
  fun getImportLink(): String? {
    return (clipboardManager.primaryClip?.takeIf { it.itemCount > 0 }

      ?.let { it.getItemAt(0).text?.toString() }?.takeIf { it.contains("vpn://") }

      ?: requireActivity().intent.data?.let {
        // Fall back to the link that launched the activity; a path shorter than its 8-character
        // prefix holds no link
        requireActivity().intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        it.path?.takeIf { path -> path.length >= 8 }?.substring(8)?.let { link -> "vpn://$link" }
      })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    binding?.apply {


      viewModel = dialogViewModel
      lifecycleOwner = viewLifecycleOwner


    }


    //display dialog
    dialog = MessageDialog(
      requireContext(), binding!!
    ).apply {


      showContentText()


    }


    updateViewModel.textListData.observe(viewLifecycleOwner) {

      dialog?.apply {


        DispatchHandler(5, this@VpnImportFragment).invoke(it)
        showContentText()


      }

    }

    // A link offered for import (onImportLink) opens the dialog, unless it is already open.
    appViewModel.value.importLink.observe(viewLifecycleOwner) { event ->
      if (event.getContentIfNotHandled() != null && dialog?.isShowing == false) {
        dialog?.show()
      }
    }

  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    binding = DialogBinding.inflate(inflater)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cancelling here keeps the dialog from outliving the binding it was built on.
    dialog?.cancel()
  }

  override fun onResume() {
    super.onResume()

    // Runs after onResume returns, on the main thread; the link passed on is null when neither
    // source holds one.
    mainHandler.post {

      appViewModel.value.onImportLink(getImportLink())

    }


  }

  companion object {
    const val defaultFlag = 0
  }


}
