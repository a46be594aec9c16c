package com.ixletra.scanit;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;
    public static final int ic_launcher_background = 0x7f05005e;
    public static final int purple_200 = 0x7f0502bd;
    public static final int purple_500 = 0x7f0502be;
    public static final int purple_700 = 0x7f0502bf;
    public static final int teal_200 = 0x7f0502cc;
    public static final int teal_700 = 0x7f0502cd;
    public static final int transparent = 0x7f0502d0;
    public static final int white = 0x7f0502d6;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher_foreground = 0x7f07008b;
    public static final int icon_album = 0x7f070094;
    public static final int icon_back = 0x7f070095;
    public static final int icon_browser = 0x7f070096;
    public static final int icon_copy = 0x7f070097;
    public static final int icon_flash = 0x7f070098;
    public static final int icon_result_browser = 0x7f070099;
    public static final int icon_result_text = 0x7f07009a;
    public static final int icon_scanregion = 0x7f07009b;
    public static final int icon_scanregion_round = 0x7f07009c;
    public static final int icon_share = 0x7f07009d;
    public static final int shape_16r_2e2a41_bg = 0x7f0700e5;
  }

  public static final class id {
    private id() {}

    public static final int close_btn = 0x7f080077;
    public static final int img_result = 0x7f0800df;
    public static final int img_scanning = 0x7f0800e0;
    public static final int ivFlashlight = 0x7f0800ec;
    public static final int iv_album = 0x7f0800ed;
    public static final int layout_copy = 0x7f0800f2;
    public static final int layout_mask = 0x7f0800f3;
    public static final int layout_open = 0x7f0800f4;
    public static final int layout_scanning = 0x7f0800f5;
    public static final int layout_share = 0x7f0800f6;
    public static final int previewView = 0x7f080164;
    public static final int text_result = 0x7f0801d4;
    public static final int title = 0x7f0801dc;
    public static final int view_bg = 0x7f0801f1;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0b001c;
    public static final int layout_qr_scanning_view = 0x7f0b002d;
    public static final int layout_scan_result_dialog = 0x7f0b002e;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int common_tool_bar_back_icon = 0x7f0d0000;
    public static final int ic_launcher = 0x7f0d0001;
    public static final int ic_launcher_foreground = 0x7f0d0002;
    public static final int ic_launcher_round = 0x7f0d0003;
    public static final int icon_close_with_dark_theme = 0x7f0d0004;
    public static final int icon_qrcode_scanning = 0x7f0d0005;
  }

  public static final class string {
    private string() {}

    public static final int analyze_fail = 0x7f10001b;
    public static final int app_name = 0x7f10001e;
    public static final int load_image_fail = 0x7f100032;
    public static final int scan_result = 0x7f10009b;
    public static final int scan_result_copy = 0x7f10009c;
    public static final int scan_result_open = 0x7f10009d;
    public static final int scan_result_share = 0x7f10009e;
  }

  public static final class style {
    private style() {}

    public static final int BottomSheetDialog = 0x7f110119;
    public static final int Theme_ScanIt = 0x7f110266;
    public static final int bottomSheetStyleWrapper = 0x7f11044c;
  }
}
