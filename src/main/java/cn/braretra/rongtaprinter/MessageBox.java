package cn.braretra.rongtaprinter;

/** 提示框: Rongtaprinter holds one (megBox); nothing calls into it yet. */
public class MessageBox {
}
