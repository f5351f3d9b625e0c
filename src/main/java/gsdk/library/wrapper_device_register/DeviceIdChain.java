/*
 * Resolves several device identifiers through a singly linked chain of storage nodes, where each
 * subclass supplies the actual reading and writing of named values. Each public load method wraps
 * the one generic routine, resolve, with an anonymous ValueAgent. The agent binds a storage key, a
 * validity test, an equality test and a recursive call to the same load method on the parent. A
 * call climbs through setParent links to the node with no parent, which picks the final value. On
 * the way back, each node stores that value if it differs from its own copy, so the chain
 * converges on one value. Before its own logic, each method offers its arguments to
 * PatchProxy.proxy and returns that result instead whenever it is non-null.
 */
package gsdk.library.wrapper_device_register;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_utility.StringUtils;

/**
 * Subclasses implement the four stored-value hooks; the chain is wired by setParent. Links must
 * not form a cycle, because every load method and resetChain recurse to the parent until a node
 * has none.
 */
public abstract class DeviceIdChain {

    /**
     * Passed to every PatchProxy.proxy call made by this class's own methods; each anonymous agent
     * declares its own static field of the same name, which shadows this one inside the agent's
     * methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Next node to consult; null marks this node as the end of the chain, where the final choice
     * between candidates is made.
     */
    private DeviceIdChain parent;

    private DeviceIdChain getParent() {
        return parent;
    }

    /**
     * Replaces any earlier link; passing null turns this node into the end of the chain.
     */
    public void setParent(DeviceIdChain parent) {
        this.parent = parent;
    }

    /**
     * Precedence of candidates is: a valid resolveWith from the caller, then each node's valid
     * stored copy in chain order, then aux at the last node. For example, with chain A→B,
     * A.loadDeviceId(null, "d2"), A storing "d1" and B storing nothing: A swaps in "d1", B keeps
     * it and stores it, A sees "d1" equals its copy, and "d1" is returned.
     */
    private <T> T resolve(T resolveWith, T aux, ValueAgent<T> valueAgent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux, valueAgent}, this, changeQuickRedirect, false,
                "8bf2f54cda68b291ae9bb18de2b88e0f");
        if (result != null) {
            return (T) result.result;
        }
        // Checked before any storage access so that a missing agent fails without reading or
        // writing anything.
        if (valueAgent == null) {
            throw new IllegalArgumentException("agent == null");
        }
        boolean isExpected = false;

        // The parent is read once here; whether it is null decides between the forwarding branch
        // and the end-of-chain branch below.
        DeviceIdChain resolveWithAgent = getParent();

        // The stored copy is loaded first because it serves twice: as a substitute for an invalid
        // argument and as the baseline for deciding whether to write.
        final T saved = valueAgent.load();
        // Both flags describe the original inputs; resolveWithAgentIsValid keeps describing the
        // caller's argument even after resolveWith is replaced by saved just below.
        boolean resolveWithAgentIsValid = valueAgent.isValid(resolveWith);
        boolean savedIsValid = valueAgent.isValid(saved);

        // A valid caller value is never overridden by the stored one; only an invalid argument is
        // replaced, so a fresh valid value propagates and overwrites older stores along the chain.
        if (!resolveWithAgentIsValid && savedIsValid) {
            // resolveWith无效且saved有效，则取saved
            resolveWith = saved;
        }

        // Forwards the possibly substituted value and the untouched aux to the parent's matching
        // load method, so the end node decides and this node only mirrors the answer.
        if (resolveWithAgent != null) {
            // agent != null 双源
            final T resolved = valueAgent.resolveWith(resolveWith, aux, resolveWithAgent);
            // The answer from the parent is written whenever it differs from the local copy, with
            // no validity test here, so this node ends up holding whatever the end of the chain
            // returned.
            if (!valueAgent.same(resolved, saved)) {
                valueAgent.save(resolved);
            }
            return resolved;
        }

        // Only reached at the end of the chain. When neither the caller's value nor the local copy
        // is valid, aux becomes the candidate and isExpected records that it came from aux.
        if (!resolveWithAgentIsValid && !savedIsValid) {
            // agent == null 且 resolveWith和saved均无效
            resolveWith = aux;
            isExpected = true;
        }

        // Writes when aux was taken and is valid, or when the caller's own valid value differs
        // from the local copy. For example, an argument of "x" with a stored "y" writes "x". An
        // invalid argument with a stored "y" writes nothing and returns "y".
        if (isExpected && valueAgent.isValid(resolveWith) || resolveWithAgentIsValid && !valueAgent.same(resolveWith, saved)) {
            // aux有效，或者resolveWith有效且与saved不同
            valueAgent.save(resolveWith);
        }

        // May return an invalid value: when the argument, the stored copy and aux are all invalid,
        // aux is returned unchanged and nothing is stored.
        return resolveWith;
    }

    /**
     * In this class the call only walks up to the parent with the same name; a node with no parent
     * returns without doing anything.
     */
    public void resetChain(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, "7aa6e7a7f252f0de447562f6995b48f7") != null) {
            return;
        }
        DeviceIdChain parent = getParent();
        if (parent != null) {
            parent.resetChain(name);
        }
    }

    /**
     * Persists one string under the given key; resolve calls it only through an agent's save.
     */
    protected abstract void writeStored(String name, String value);

    /**
     * Returns the string stored under the key; the result is passed to the agent's validity test,
     * so it may be anything that test accepts or rejects.
     */
    protected abstract String readStored(String name);

    /**
     * resolve串行获取OpenUDID
     *
     * @param resolveWith 被查询的id
     * @param aux         上述id的备份
     * @return 合并后的id
     */
    public String loadOpenUdid(String resolveWith, String aux) {
        // Each load method repeats this shape: patch check first, then resolve with an agent that
        // is bound to one storage key.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux}, this, changeQuickRedirect, false,
                "e9f67e776642845fe41694b854db58e8");
        if (result != null) {
            return (String) result.result;
        }
        // A new agent is created for each call; it captures this node, so load and save touch this
        // node's storage while resolveWith recurses into the parent.
        return resolve(resolveWith, aux, new ValueAgent<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String load() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "33cac9564980df839bb9422c92a8c53f");
                if (result != null) {
                    return (String) result.result;
                }
                // Uses the storage key "openudid"; this key must match between save and load, or
                // every call would see no stored copy.
                return readStored("openudid");
            }

            @Override
            public void save(String val) {
                if (PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, "29be8818c02a16884e8122f9783112e1") != null) {
                    return;
                }
                writeStored("openudid", val);
            }

            @Override
            public boolean isValid(String val) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false,
                        "d3ce90b1e6eb9c26604e51b1599c3bd9");
                if (result != null) {
                    return (Boolean) result.result;
                }
                // Validity for this identifier is delegated entirely to
                // DeviceIdValidator.isValidId.
                return DeviceIdValidator.isValidId(val);
            }

            @Override
            public String resolveWith(String resolveWith, String aux, DeviceIdChain agent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux, agent}, this, changeQuickRedirect, false,
                        "f6a2d660a4e2eb4ca73b6f3b8e88646c");
                if (result != null) {
                    return (String) result.result;
                }
                if (agent == null) {
                    return resolveWith;
                }
                // Recursion point: the parent runs its own full resolve with the same arguments
                // and returns the value chosen further up.
                return agent.loadOpenUdid(resolveWith, aux);
            }

            @Override
            public boolean same(String value1, String value2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value1, value2}, this, changeQuickRedirect, false,
                        "60d27602484a66f664d768100d285bbd");
                if (result != null) {
                    return (Boolean) result.result;
                }
                // Equality is decided by StringUtils.equal on the two values' contents.
                return StringUtils.equal(value1, value2);
            }
        });
    }

    /**
     * resolve串行获取ClientUDID
     *
     * @param resolveWith 被查询的id
     * @param aux         上述id的备份
     * @return 合并后的id
     */
    public String loadClientUdid(String resolveWith, String aux) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux}, this, changeQuickRedirect, false,
                "521e41a82e8ee6657723f24c63d37ee9");
        if (result != null) {
            return (String) result.result;
        }
        return resolve(resolveWith, aux, new ValueAgent<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String load() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "fa55f1b3c43b57e431b9d8ad1da6789d");
                if (result != null) {
                    return (String) result.result;
                }
                // Stored under "clientudid"; apart from this key and the recursive method, this
                // agent matches the OpenUDID one.
                return readStored("clientudid");
            }

            @Override
            public void save(String val) {
                if (PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, "bf9044a55c5a1f7030cbe5c454d73f9f") != null) {
                    return;
                }
                writeStored("clientudid", val);
            }

            @Override
            public boolean isValid(String val) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false,
                        "72efe3d4b879cfef118ed2706f17553f");
                if (result != null) {
                    return (Boolean) result.result;
                }
                // Uses the same validator as the OpenUDID and UDID agents.
                return DeviceIdValidator.isValidId(val);
            }

            @Override
            public String resolveWith(String resolveWith, String aux, DeviceIdChain agent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux, agent}, this, changeQuickRedirect, false,
                        "e24d2e691210c844f13ec9982f9cd50c");
                if (result != null) {
                    return (String) result.result;
                }
                if (agent == null) {
                    return resolveWith;
                }
                return agent.loadClientUdid(resolveWith, aux);
            }

            @Override
            public boolean same(String value1, String value2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value1, value2}, this, changeQuickRedirect, false,
                        "eefd8cfe571eaa4da49dc83d5a80a2a1");
                if (result != null) {
                    return (Boolean) result.result;
                }
                return StringUtils.equal(value1, value2);
            }
        });
    }

    /**
     * resolve串行获取SerialNumber
     *
     * @param resolveWith 被查询的id
     * @param aux         上述id的备份
     * @return 合并后的id
     */
    public String loadSerialNumber(String resolveWith, String aux) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux}, this, changeQuickRedirect, false,
                "73484e33b834f451a022bc4abe0ea4ca");
        if (result != null) {
            return (String) result.result;
        }
        return resolve(resolveWith, aux, new ValueAgent<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String load() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "8353624c25436752025e0433b06ed5dc");
                if (result != null) {
                    return (String) result.result;
                }
                // Stored under "serial_number".
                return readStored("serial_number");
            }

            @Override
            public void save(String val) {
                if (PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, "cce2884d92087ed66255cc361d1cdf4f") != null) {
                    return;
                }
                writeStored("serial_number", val);
            }

            @Override
            public boolean isValid(String val) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false,
                        "fd353bc220da06954c5e6f57015166bf");
                if (result != null) {
                    return (Boolean) result.result;
                }
                // Rejects null, empty, and the literal text "unknown", so that placeholder never
                // wins over a stored or aux value.
                return !TextUtils.isEmpty(val) && !TextUtils.equals(val, "unknown");
            }

            @Override
            public String resolveWith(String resolveWith, String aux, DeviceIdChain agent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux, agent}, this, changeQuickRedirect, false,
                        "986cfc535f02511f1a5b3ae759264e28");
                if (result != null) {
                    return (String) result.result;
                }
                if (agent == null) {
                    return resolveWith;
                }
                return agent.loadSerialNumber(resolveWith, aux);
            }

            @Override
            public boolean same(String value1, String value2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value1, value2}, this, changeQuickRedirect, false,
                        "76292c9f5d848c5e7aa3e1ba8e845869");
                if (result != null) {
                    return (Boolean) result.result;
                }
                return StringUtils.equal(value1, value2);
            }
        });
    }

    /**
     * Array counterpart of writeStored, used only for the SIM serial numbers.
     */
    protected abstract void writeStoredArray(String name, String[] value);

    /**
     * Array counterpart of readStored; its result is tested by the array agent, which treats null
     * or zero length as invalid.
     */
    protected abstract String[] readStoredArray(String name);

    /**
     * resolve串行获取SimSerialNumbers
     *
     * @param resolveWith 被查询的id
     * @param aux         上述id的备份
     * @return 合并后的id
     */
    public String[] loadSimSerialNumbers(String[] resolveWith, String[] aux) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux}, this, changeQuickRedirect, false,
                "f799c0f76bca8fdfd0b2f454f7717c1b");
        if (result != null) {
            return (String[]) result.result;
        }
        return resolve(resolveWith, aux, new ValueAgent<String[]>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String[] load() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "4ef438278d5870f0e4f5f024d38de005");
                if (result != null) {
                    return (String[]) result.result;
                }
                // Stored under "sim_serial_number" through the array hooks rather than the string
                // ones.
                return readStoredArray("sim_serial_number");
            }

            @Override
            public void save(String[] val) {
                if (PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, "a3c70fc04a97ca8cdca1c390fdc43414") != null) {
                    return;
                }
                writeStoredArray("sim_serial_number", val);
            }

            @Override
            public boolean isValid(String[] val) {
                // Only the array itself is checked: any non-null array with at least one element
                // counts as valid, even if its entries are null or empty.
                return val != null && val.length > 0;
            }

            @Override
            public String[] resolveWith(String[] resolveWith, String[] aux, DeviceIdChain agent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux, agent}, this, changeQuickRedirect, false,
                        "81325678d5b43a4b39af8926ecf5c93a");
                if (result != null) {
                    return (String[]) result.result;
                }
                if (agent == null) {
                    return resolveWith;
                }
                return agent.loadSimSerialNumbers(resolveWith, aux);
            }

            @Override
            public boolean same(String[] value1, String[] value2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value1, value2}, this, changeQuickRedirect, false,
                        "63150642d0bec91429f64abe6e6cf406");
                if (result != null) {
                    return (Boolean) result.result;
                }
                // The reference check also covers both arrays being null, which counts as the
                // same.
                if (value1 == value2) {
                    return true;
                }
                if ((value1 == null) || (value2 == null)) {
                    return false;
                }
                // Arrays of different length differ. Equal length is required before the element
                // search, because the search only checks one direction.
                if (value1.length != value2.length) {
                    return false;
                }
                // Order is ignored: each element of value1 must occur somewhere in value2. Because
                // value2 is not checked back, {"a","a"} and {"a","b"} count as the same.
                for (String v1 : value1) {
                    boolean hasSame = false;
                    for (String v2 : value2) {
                        if (StringUtils.equal(v2, v1)) {
                            hasSame = true;
                            break;
                        }
                    }
                    if (!hasSame) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * resolve串行获取Udid
     *
     * @param resolveWith 被查询的id
     * @param aux         上述id的备份
     * @return 合并后的id
     */
    public String loadUdid(String resolveWith, String aux) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux}, this, changeQuickRedirect, false,
                "61329bc382603d843bc6b6392ff3c082");
        if (result != null) {
            return (String) result.result;
        }
        return resolve(resolveWith, aux, new ValueAgent<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String load() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "1e4ce7f7e84d434fd09242a562e3ffc1");
                if (result != null) {
                    return (String) result.result;
                }
                // Stored under "udid".
                return readStored("udid");
            }

            @Override
            public void save(String val) {
                if (PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, "2dd410255358f367c66ffa71a62fddb7") != null) {
                    return;
                }
                writeStored("udid", val);
            }

            @Override
            public boolean isValid(String val) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false,
                        "2b81291b0fca81f138886716bb4c4566");
                if (result != null) {
                    return (Boolean) result.result;
                }
                return DeviceIdValidator.isValidId(val);
            }

            @Override
            public String resolveWith(String resolveWith, String aux, DeviceIdChain agent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux, agent}, this, changeQuickRedirect, false,
                        "9e834106fdc1b46745fd7b0f47c3d718");
                if (result != null) {
                    return (String) result.result;
                }
                if (agent == null) {
                    return resolveWith;
                }
                return agent.loadUdid(resolveWith, aux);
            }

            @Override
            public boolean same(String value1, String value2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value1, value2}, this, changeQuickRedirect, false,
                        "3680dc1cceaa2b2d3b506b5083d25c5c");
                if (result != null) {
                    return (Boolean) result.result;
                }
                return StringUtils.equal(value1, value2);
            }
        });
    }

    /**
     * resolve串行获取UdidList
     *
     * @param resolveWith 被查询的id
     * @param aux         上述id的备份
     * @return 合并后的id
     */
    public String loadUdidList(String resolveWith, String aux) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux}, this, changeQuickRedirect, false,
                "9af525b98a253edeaec49fb898aa2fbd");
        if (result != null) {
            return (String) result.result;
        }
        return resolve(resolveWith, aux, new ValueAgent<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String load() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "ae2c9fd4144e529be2f05dce1dc21cda");
                if (result != null) {
                    return (String) result.result;
                }
                // Stored under "udid_list" as a single string, not through the array hooks.
                return readStored("udid_list");
            }

            @Override
            public void save(String val) {
                if (PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, "f59ca563eadc42a1e915771a6691e209") != null) {
                    return;
                }
                writeStored("udid_list", val);
            }

            @Override
            public boolean isValid(String val) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false,
                        "712fe4378966283cd527db27c7374294");
                if (result != null) {
                    return (Boolean) result.result;
                }
                // Validity is decided by UdidListValidator.isValidList instead of the per-id
                // validator.
                return UdidListValidator.isValidList(val);
            }

            @Override
            public String resolveWith(String resolveWith, String aux, DeviceIdChain agent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux, agent}, this, changeQuickRedirect, false,
                        "a134c90cf20621500f30d3d72738be98");
                if (result != null) {
                    return (String) result.result;
                }
                if (agent == null) {
                    return resolveWith;
                }
                return agent.loadUdidList(resolveWith, aux);
            }

            @Override
            public boolean same(String value1, String value2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value1, value2}, this, changeQuickRedirect, false,
                        "50983f8eeb9c1f7e85cd38ee99c47dae");
                if (result != null) {
                    return (Boolean) result.result;
                }
                return StringUtils.equal(value1, value2);
            }
        });
    }

    /**
     * resolve串行获取DeviceId
     *
     * @param resolveWith 被查询的id
     * @param aux         上述id的备份
     * @return 合并后的id
     */
    public String loadDeviceId(String resolveWith, String aux) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux}, this, changeQuickRedirect, false,
                "81d936632b9011bff9f33bdbd70d2816");
        if (result != null) {
            return (String) result.result;
        }
        // The RuntimeException is only created and passed to the logger to record the call stack;
        // it is not thrown.
        DeviceLogger.log(DeviceLogger.TAG, "CacheHelper#loadDeviceId value=" + resolveWith + " candidate=" + aux, new RuntimeException("stacktrace"));
        return resolve(resolveWith, aux, new ValueAgent<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String load() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "da1885e827d3e9139c3fce7c97292f46");
                if (result != null) {
                    return (String) result.result;
                }
                // Stored under "device_id".
                return readStored("device_id");
            }

            @Override
            public void save(String val) {
                if (PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, "5649f3d5ee23cc29bf56584fe52d73d5") != null) {
                    return;
                }
                writeStored("device_id", val);
            }

            @Override
            public boolean isValid(String val) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false,
                        "6f084909d5c96028fec0abc815bf51be");
                if (result != null) {
                    return (Boolean) result.result;
                }
                // Any non-empty string is accepted, a looser rule than the validator used for the
                // other string identifiers.
                return !TextUtils.isEmpty(val);
            }

            @Override
            public String resolveWith(String resolveWith, String aux, DeviceIdChain agent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{resolveWith, aux, agent}, this, changeQuickRedirect, false,
                        "a8b2e9fa35f120540e96c7bf94967efb");
                if (result != null) {
                    return (String) result.result;
                }
                if (agent == null) {
                    return resolveWith;
                }
                return agent.loadDeviceId(resolveWith, aux);
            }

            @Override
            public boolean same(String value1, String value2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{value1, value2}, this, changeQuickRedirect, false,
                        "388fd504df7bbad058fe040decc01aeb");
                if (result != null) {
                    return (Boolean) result.result;
                }
                return StringUtils.equal(value1, value2);
            }
        });
    }

    /**
     * Strategy that resolve uses for one kind of value: load and save go to this node's storage,
     * isValid and same drive the choices, and resolveWith hands the query to the next node.
     */
    public interface ValueAgent<L> {
        /**
         * Reads this node's stored copy; resolve calls it exactly once per resolve call.
         */
        L load();

        /**
         * Writes this node's copy; resolve calls it at most once per resolve call.
         */
        void save(L val);

        /**
         * Decides whether a candidate may be used or may replace the stored copy.
         */
        boolean isValid(L val);

        /**
         * Asks the given node for its answer; resolve only calls it when the current node has a
         * parent.
         */
        L resolveWith(L resolveWith, L aux, DeviceIdChain agent);

        /**
         * Used to skip writes when the stored copy already equals the chosen value.
         */
        boolean same(L value1, L value2);
    }


}
