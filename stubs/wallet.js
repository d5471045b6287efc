// Stand-in for the wallet server: json-server 0.17.4 serves it, GET /wallet/<cus_id>.
module.exports = () => ({
  wallet: [
    { id: "C101", balance: "250.00" },
    { id: "C102", balance: "1200.50" }
  ]
})
