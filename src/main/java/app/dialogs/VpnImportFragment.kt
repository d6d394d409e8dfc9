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
import androidx.lifecycle.ViewModelProvider
import app.config2.AppConfigViewModel
import app.config2.TextViewModel
import app.config2.UpdateViewModel
import databinding.FragmentBinding

class VpnImportFragment : Fragment() {

  private var binding: FragmentBinding? = null
  private lateinit var clipboardManager: ClipboardManager
  private var presenter: MessageDialog? = null

  private val mainHandler = Handler(Looper.getMainLooper())

  /**
   * Unsynchronized lazy init, so these view models are only read from the main thread.
   */
  private val appViewModel by lazy(LazyThreadSafetyMode.NONE) {

    ViewModelProvider(this)[AppConfigViewModel::class.java]

  }

  private val dialogViewModel by lazy(LazyThreadSafetyMode.NONE) {

    ViewModelProvider(this)[TextViewModel::class.java]

  }

  private val updateViewModel by lazy(LazyThreadSafetyMode.NONE) {

    ViewModelProvider(this)[UpdateViewModel::class.java]

  }


  /**
   * Try to get link from clipboard or link launch
   */
  fun getImportLink(): String? {
    return (clipboardManager.primaryClip?.takeIf { it.itemCount > 0 }

      ?.let { it.getItemAt(0).text?.toString() }?.takeIf { it.contains("vpn://") }

      ?: requireActivity().intent.data?.let {
        // Fall back to the link that launched the activity
        requireActivity().intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        it.path?.substring(8)?.let { link -> "vpn://$link" }
      })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    binding?.apply {


      viewModel = dialogViewModel
      lifecycleOwner = viewLifecycleOwner


    }


    //display dialog
    presenter = MessageDialog(
      requireContext(), binding!!
    ).apply {


      showContentText()


    }


    updateViewModel.textListData.observe(viewLifecycleOwner) {

      presenter?.apply {


        setMessage(it)
        showContentText()


      }

    }

  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    binding = FragmentBinding.inflate(inflater)
    // The binding must exist before onViewCreated, which relies on it with !!.
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Close the dialog with the view so it never outlives its binding.
    presenter?.cancel()
  }

  override fun onResume() {
    super.onResume()

    // Posted, so the link is read after onResume returns rather than during it.
    mainHandler.post {

      appViewModel.onImportLink(getImportLink())

    }


  }

  companion object {
    const val defaultFlag = 0
  }


}
