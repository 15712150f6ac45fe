// Stand-in for the UC game SDK, which no registry serves: what one payment is for.
package cn.uc.gamesdk.info;

public class PaymentInfo {
    private boolean allowContinuousPay;
    private int serverId;
    private String roleId;
    private String roleName;
    private String customInfo;

    public void setAllowContinuousPay(boolean allowContinuousPay) { this.allowContinuousPay = allowContinuousPay; }
    public void setServerId(int serverId) { this.serverId = serverId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setCustomInfo(String customInfo) { this.customInfo = customInfo; }
}
