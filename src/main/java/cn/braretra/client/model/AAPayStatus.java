/*
 * Pairs each payment state with its string code, read back through getStatus.
 */
package cn.braretra.client.model;

public enum AAPayStatus {

    //0 未支付 1 已支付 2 支付失败 3 不需要支付
    Wait("0"),Success("1"),Failed("2"),Skipped("3");
    private final String status;
    AAPayStatus(String status){
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
