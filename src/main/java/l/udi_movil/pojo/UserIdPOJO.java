/*
 * Request body holding one user id, which Gson serializes under the field name UserId.
 */
package l.udi_movil.pojo;

public class UserIdPOJO {

    private String UserId;

    public UserIdPOJO(String userId) {

        this.UserId = userId;
    }


}
